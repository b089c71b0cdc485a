package com.gardedex.founderforum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.BaseServiceException;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.server.BaseService;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.DialogsAdapter;
import com.gardedex.founderforum.application.FFApplication;
import com.gardedex.founderforum.utils.TimeUtils;
import com.gardedex.founderforum.utils.chat.GardeDexChatManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageActivity extends FFBaseActivity implements GardeDexChatManager.ChatLoginListener{
    String TAG = this.getClass().getSimpleName();
    ListView mDialogsListView;
    List<QBDialog> mListDialogs = new ArrayList<QBDialog>();
    private DialogsAdapter dialogsAdapter;

    private RecyclerView mRecyclerMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        addToolbar(false, true, "");
        mDialogsListView = (ListView) findViewById(R.id.list_dialogs_chats);

        dialogsAdapter = new DialogsAdapter(MessageActivity.this, mListDialogs);
        mDialogsListView.setAdapter(dialogsAdapter);

        loadDialogsFromQb();

        mDialogsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QBDialog currentQBDialog = dialogsAdapter.getItem(position);
                // read message
                QBChatService.markMessagesAsRead(currentQBDialog.getDialogId(), null, new QBEntityCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid, Bundle bundle) {
                        Log.d(TAG,"markMessagesAsRead--onSuccess-->");
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        e.printStackTrace();
                        Log.d(TAG,"markMessagesAsRead--onError-->"+e.getMessage());
                    }
                });

                Intent toChatScreen = new Intent(MessageActivity.this, ChatActivity.class);
                toChatScreen.putExtra("frnd_chat_id", getOpponentIDForPrivateDialog(currentQBDialog));
                toChatScreen.putExtra("frnd_chat_name", currentQBDialog.getName());
                startActivity(toChatScreen);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadDialogsFromQb();
    }

    public Integer getOpponentIDForPrivateDialog(QBDialog dialog) {
        Integer opponentID = -1;
        int userID =((FFApplication)getApplication()).getCurrentUser().getId();
        for (Integer id : dialog.getOccupants()) {
            if (!id.equals(userID)) {
                opponentID = id;
                break;
            }
        }
        return opponentID;
    }
    // load dialogs
    private void loadDialogsFromQb() {
        if(((FFApplication)getApplication()).getCurrentUser() != null) {
            showProgressDialog();
            QBRequestGetBuilder customObjectRequestBuilder = new QBRequestGetBuilder();
            customObjectRequestBuilder.setLimit(100);
            QBChatService.getChatDialogs(null, customObjectRequestBuilder, new QBEntityCallback<ArrayList<QBDialog>>() {
                @Override
                public void onSuccess(final ArrayList<QBDialog> dialogs, Bundle args) {
                    updateDialogsAdapter(dialogs);
                }

                @Override
                public void onError(QBResponseException e) {
                    e.printStackTrace();
                    Log.d(TAG, "onError-->" + e.getMessage());
                    removeProgressDialog();
                    if(checkSessionExpired()) {
                        if(((FFApplication)MessageActivity.this.getApplication()).mGardeDexChatManager == null) {
                            ((FFApplication)MessageActivity.this.getApplication()).mGardeDexChatManager = new GardeDexChatManager(MessageActivity.this.getApplicationContext());
                        }
                        ((FFApplication)getApplication()).mGardeDexChatManager.connectChat(MessageActivity.this);
                    }
                }
            });
        } else {
            if(((FFApplication)getApplication()).mGardeDexChatManager == null) {
                ((FFApplication)getApplication()).mGardeDexChatManager = new GardeDexChatManager(getApplicationContext());
            }
            ((FFApplication)getApplication()).mGardeDexChatManager.connectChat(MessageActivity.this);
        }
    }

    private void updateDialogsAdapter(ArrayList<QBDialog> dialogs) {
        int totalUnreadChatCount = 0;
        for (QBDialog qbDialog : dialogs) {
            totalUnreadChatCount+=qbDialog.getUnreadMessageCount();
        }
        Log.d(TAG,"updateDialogsAdapter -- totalUnreadChatCount --> "+totalUnreadChatCount);
        SharedPrefsUtils.setSharedPrefInt(MessageActivity.this, "spf_chat_count_data", "chat_count", totalUnreadChatCount);
        updateChatCount();
        dialogsAdapter.updateList(dialogs);
        removeProgressDialog();
    }

    public boolean checkSessionExpired() {
        boolean sessionExpired = true;
        try {
            Date expirationdate = BaseService.getBaseService().getTokenExpirationDate();
            Date currentdate = new Date();
            Log.d(TAG,"expirationdate-->"+expirationdate+"=="+currentdate+"=="+ TimeUtils.isMoreThanTwoHour(expirationdate, currentdate));
            sessionExpired = TimeUtils.isMoreThanTwoHour(expirationdate, currentdate);
        } catch (BaseServiceException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sessionExpired;
    }

    @Override
    public void chatLoginSuccess() {
        loadDialogsFromQb();
    }
}
