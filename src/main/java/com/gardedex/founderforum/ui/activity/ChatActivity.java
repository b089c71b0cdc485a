/*
 * Runs a one-to-one chat with the user whose name and chat id arrive as intent extras.
 * createChatRoom asks the QuickBlox group chat manager for a private dialog holding that user and
 * the signed-in user. Its success callback stores the dialog, builds the PrivateChatManagerImpl
 * used for sending, marks messages read and then loads the newest 50 messages into a ChatAdapter.
 * Pull-to-refresh pages older messages by skipping as many as the adapter already holds, and sent
 * or incoming messages are appended through showMessage. If dialog creation fails on an expired
 * session, the chat is reconnected and chatLoginSuccess repeats createChatRoom.
 */
package com.gardedex.founderforum.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.utils.ToastUtils;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.BaseServiceException;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.server.BaseService;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.ChatAdapter;
import com.gardedex.founderforum.application.FFApplication;
import com.gardedex.founderforum.utils.TimeUtils;
import com.gardedex.founderforum.utils.chat.ChatManager;
import com.gardedex.founderforum.utils.chat.PaginationHistoryListener;
import com.gardedex.founderforum.utils.chat.PrivateChatManagerImpl;
import com.gardedex.founderforum.utils.chat.GardeDexChatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Listens for chat login so that a failed dialog creation can be tried again once the connection
 * is back.
 */
public class ChatActivity extends FFBaseActivity implements View.OnClickListener,GardeDexChatManager.ChatLoginListener {

    private static final String PROPERTY_SAVE_TO_HISTORY = "save_to_history";
    private String TAG = this.getClass().getSimpleName();
    private EditText messageEditText;
    private StickyListHeadersListView messagesListView;
    private SwipeRefreshLayout mChatSwipeRefreshLayout;
    private String mFrndChatName;
    private int mFrndChatID;
    /**
     * Null until createChatRoom runs, then replaced by the server's dialog on success;
     * getChatHistoryWithOffset checks for null before querying.
     */
    private QBDialog mQBDialogSelectedUser;
    /**
     * Set from the created dialog; onBackPressed treats an empty value as read-marking already
     * done, so the activity may close.
     */
    private String mQbDialogID;
    private int skipPagination = 0;
    /**
     * Built by the first history page and null before then, which onRefresh and showMessage both
     * check.
     */
    private ChatAdapter chatAdapter;
    /**
     * Null until the dialog exists, so sendChatMessage sends nothing before then.
     */
    private ChatManager mChatManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        if (getIntent().getExtras() != null) {
            mFrndChatName = getIntent().getExtras().getString("frnd_chat_name");
        }
        addToolbar(false, true, "");
        mChatSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_resresh_layout);
        messagesListView = (StickyListHeadersListView) findViewById(R.id.list_chat_messages);
        messageEditText = (EditText) findViewById(R.id.edit_chat_message);

        // Without extras there is no friend id, so no dialog is created and pull-to-refresh is
        // never wired.
        if (getIntent().getExtras() != null) {
            mFrndChatID = getIntent().getExtras().getInt("frnd_chat_id");
            createChatRoom();
            mChatSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The offset is the number of messages already shown, so each pull asks the
                    // server to skip them. For example, with 50 shown, skip 50 and fetch the next
                    // 50 older ones. Before the first page has come there is nothing to page
                    // from, so the pull only ends.
                    if (chatAdapter == null) {
                        mChatSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        getChatHistoryWithOffset(chatAdapter.getCount());
                    }
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home closes the activity; other items go to the base class.
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Exit takes two presses: the first marks the dialog read without reloading history,
        // clears the id and shows a hint, and the next finds the id empty and closes. If the
        // dialog was never created, the first press closes at once.
        if (StringUtils.isNullOrEmpty(mQbDialogID)) {
            super.onBackPressed();
        } else {
            markAllMessagesAsReadWithChatHistory(false);
            mQbDialogID = "";
            ToastUtils.showToast(ChatActivity.this, getString(R.string.chat_back_msg), Toast.LENGTH_SHORT);
        }

    }

    /**
     * Called from the layout; input that is only whitespace trims to empty and is ignored.
     */
    public void onSendChatClick(View view) {
        String messageText = messageEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(messageText)) {
            sendChatMessage(messageText, null);
        }
    }

    private void createChatRoom() {
        // Does nothing, not even the progress dialog, when the group chat manager is absent.
        if (QBChatService.getInstance().getGroupChatManager() != null) {

            showProgressDialog();
            mQBDialogSelectedUser = new QBDialog();
            mQBDialogSelectedUser.setName(mFrndChatName);
            mQBDialogSelectedUser.setType(QBDialogType.PRIVATE);
            ArrayList<Integer> occupantIds = new ArrayList<>();
            occupantIds.add(mFrndChatID);
            // Own chat id comes from shared preferences, defaulting to "0"; it and the friend's id
            // become the dialog's two occupants.
            String myChatID = SharedPrefsUtils.getSharedPrefString(this, "spf_user_data", "chat_id", "0");
            Log.d(TAG, "createChatRoom--chatid--->" + mFrndChatID + "---" + myChatID);
            occupantIds.add(Integer.parseInt(myChatID));
            mQBDialogSelectedUser.setOccupantsIds(occupantIds);
            QBChatService.getInstance().getGroupChatManager().createDialog(mQBDialogSelectedUser, new QBEntityCallback<QBDialog>() {
                @Override
                public void onSuccess(QBDialog dialog, Bundle args) {
                    // Order matters: the chat manager and dialog id must be set before marking
                    // read, because that call uses mQbDialogID and the history load after it uses
                    // mQBDialogSelectedUser. The progress dialog stays up until history arrives.
                    mQBDialogSelectedUser = dialog;
                    Log.d(TAG, "Dialog created" + dialog.toString());
                    mChatManager = new PrivateChatManagerImpl(ChatActivity.this, mFrndChatID);
                    mQbDialogID = dialog.getDialogId();
                    markAllMessagesAsReadWithChatHistory(true);
                }

                @Override
                public void onError(QBResponseException errors) {
                    Log.d(TAG, "createChatRoom---createDialog---Error while creating dialog", errors);
                    removeProgressDialog();
                    showAlert(errors.getMessage());
                    // checkSessionExpired returns true on any failure to read the token date, so
                    // an unreadable token also triggers a reconnect; the application's shared
                    // manager is created on first need and reports back through chatLoginSuccess.
                    if (checkSessionExpired()) {
                        if (((FFApplication) getApplication()).mGardeDexChatManager == null) {
                            ((FFApplication) getApplication()).mGardeDexChatManager = new GardeDexChatManager(getApplicationContext());
                        }
                        ((FFApplication) getApplication()).mGardeDexChatManager.connectChat(ChatActivity.this);

                    }
                }
            });
        }
    }

    /**
     * History is loaded whether the read-mark succeeds or fails, so a failed mark never leaves the
     * screen empty; with false, only the mark is sent, as onBackPressed does.
     */
    private void markAllMessagesAsReadWithChatHistory(final boolean isLoadChatHistory) {
        QBChatService.markMessagesAsRead(mQbDialogID, null, new QBEntityCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid, Bundle bundle) {
                Log.d(TAG, "markAllMessagesAsRead -- onSuccess() " + isLoadChatHistory);
                if (isLoadChatHistory) {
                    getChatHistory();
                }
            }

            @Override
            public void onError(QBResponseException e) {
                Log.d(TAG, "markAllMessagesAsRead -- onError() " + isLoadChatHistory);
                e.printStackTrace();
                if (isLoadChatHistory) {
                    getChatHistory();
                }
            }
        });
    }

    private void getChatHistory() {
        Log.d(TAG, "getChatHistory-->" + mQBDialogSelectedUser.getName() + "==" +
                mQBDialogSelectedUser.getType() + "==" + mQBDialogSelectedUser.getDialogId() + "==" + mQBDialogSelectedUser.getRoomJid());
        // First page: skip 0, limit 50, newest first, so the 50 latest messages arrive;
        // addChatMeessageToAdapter then reverses them to oldest-first.
        QBRequestGetBuilder customObjectRequestBuilder = new QBRequestGetBuilder();
        customObjectRequestBuilder.setSkip(0);
        customObjectRequestBuilder.setLimit(50);
        customObjectRequestBuilder.sortDesc("date_sent");
        QBChatService.getDialogMessages(mQBDialogSelectedUser, customObjectRequestBuilder,
                new QBEntityCallback<ArrayList<QBChatMessage>>() {
                    @Override
                    public void onSuccess(ArrayList<QBChatMessage> messages, Bundle args) {
                        Log.d(TAG, "getChatHistory-->success");
                        Log.d(TAG, "Message=:>" + messages.toString());
                        addChatMeessageToAdapter(messages);
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(QBResponseException errors) {
                        Log.d(TAG, "error while getting history=>", errors);
                        removeProgressDialog();
                    }
                });
    }

    /**
     * Same query as getChatHistory but skipping offset messages; every path, including a missing
     * dialog, ends both the refresh spinner and the progress dialog.
     */
    public void getChatHistoryWithOffset(final int offset) {
        if (mQBDialogSelectedUser != null) {
            Log.d(TAG, "getChatHistoryWithOffset-->" + mQBDialogSelectedUser.getName() + "==" +
                    mQBDialogSelectedUser.getType() + "==" + mQBDialogSelectedUser.getDialogId() + "==" + mQBDialogSelectedUser.getRoomJid());
            QBRequestGetBuilder customObjectRequestBuilder = new QBRequestGetBuilder();
            customObjectRequestBuilder.setSkip(offset);
            customObjectRequestBuilder.setLimit(50);
            customObjectRequestBuilder.sortDesc("date_sent");
            QBChatService.getDialogMessages(mQBDialogSelectedUser, customObjectRequestBuilder,
                    new QBEntityCallback<ArrayList<QBChatMessage>>() {
                        @Override
                        public void onSuccess(ArrayList<QBChatMessage> messages, Bundle args) {
                            Log.d(TAG, "getChatHistoryWithOffset-->success");
                            Log.d(TAG, "Message=:>" + messages.toString());
                            addChatMeessageToAdapter(messages);
                            removeProgressDialog();
                            mChatSwipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(QBResponseException errors) {
                            Log.d(TAG, "error while getting history=>", errors);
                            removeProgressDialog();
                            mChatSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
        }
        else {
            removeProgressDialog();
            mChatSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void addChatMeessageToAdapter(ArrayList<QBChatMessage> messages) {
        // The server returns newest first; reversing puts the oldest at the top, e.g. messages
        // sent at 10:03, 10:02, 10:01 become 10:01, 10:02, 10:03.
        Collections.reverse(messages);
        // Add loaded messages to adapter
        if (chatAdapter == null) {
            chatAdapter = new ChatAdapter(ChatActivity.this, messages);
            chatAdapter.setPaginationHistoryListener(new PaginationHistoryListener() {

                @Override
                public void downloadMore() {

                }
            });
            chatAdapter.setOnItemInfoExpandedListener(new ChatAdapter.OnItemInfoExpandedListener() {
                @Override
                public void onItemInfoExpanded(final int position) {
                    // The last row is jumped to directly, with setSelection posted to the UI
                    // thread; any other row is scrolled to smoothly.
                    if (isLastItem(position)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                messagesListView.setSelection(position);
                            }
                        });

                    } else {
                        messagesListView.smoothScrollToPosition(position);
                    }
                }

                private boolean isLastItem(int position) {
                    return position == chatAdapter.getCount() - 1;
                }
            });
            messagesListView.setAdapter(chatAdapter);
            messagesListView.setAreHeadersSticky(false);
            messagesListView.setDivider(null);
        } else {
            chatAdapter.addList(messages);
            // Moves the selection to the index equal to the page size, e.g. row 50 after a full
            // older page of 50.
            messagesListView.setSelection(messages.size());
        }
    }

    private void sendChatMessage(String messageText, QBAttachment attachment) {

        QBChatMessage chatMessage = new QBChatMessage();
        // A message carries either an attachment or text, never both; onSendChatClick always
        // passes no attachment.
        if (attachment != null) {
            chatMessage.addAttachment(attachment);
        } else {
            chatMessage.setBody(messageText);
        }

        chatMessage.setProperty(PROPERTY_SAVE_TO_HISTORY, "1");
        // Date sent is in whole seconds: 12,345 ms since the epoch becomes 12.
        chatMessage.setDateSent(System.currentTimeMillis() / 1000);
        chatMessage.setMarkable(true);

        try {
            // Before the dialog exists mChatManager is null and nothing is sent; the typed text
            // then stays in the box, as it also does when sending throws.
            if (mChatManager != null) {


                mChatManager.sendMessage(chatMessage);
                // The sent message is shown locally right after sending, and only then is the
                // input cleared.
                showMessage(chatMessage);
                messageEditText.setText("");
            }
        } catch (XMPPException e) {
            e.printStackTrace();
            Log.d(TAG, e.getMessage());
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            Log.d(TAG, e.getMessage());
        }

    }

    @Override
    public void showMessage(final QBChatMessage message) {
        // Posted to the UI thread so it can be called from other threads; a message arriving
        // before the first history page is dropped because there is no adapter yet.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter != null) {
                    chatAdapter.add(message);
                    scrollMessageListDown();
                }
            }
        });
    }
    private void scrollMessageListDown() {
        // Selects the last row, which is the newest message because the list is oldest-first.
        messagesListView.setSelection(messagesListView.getCount() - 1);
    }

    public boolean checkSessionExpired() {
        // Starts true so that any exception while reading the token date counts as an expired
        // session.
        boolean sessionExpired = true;
        try {
            Date tokenExpirationDate = BaseService.getBaseService().getTokenExpirationDate();

            Date currentDate = new Date();
            Log.d(TAG, "expirationdate-->" + tokenExpirationDate + "==" + currentDate + "==" + TimeUtils.isMoreThanTwoHour(tokenExpirationDate, currentDate));
            sessionExpired = TimeUtils.isMoreThanTwoHour(tokenExpirationDate, currentDate);
        } catch (BaseServiceException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sessionExpired;
    }

    @Override
    public void chatLoginSuccess() {
        createChatRoom();
    }
}
