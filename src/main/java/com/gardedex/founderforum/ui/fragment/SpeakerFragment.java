/*
 * Builds the speaker card once and keeps it in the view field, so later onCreateView calls return
 * that same view instead of inflating again. The constructors and onCreateView share position and
 * mSpeakerArrayList. The three-argument constructor sets them directly, while a rebuilt fragment
 * reads them back from its arguments. The card shows name, designation and company and loads the
 * photo with Picasso. A tap is passed to ProgramDetailActivity.onSpeakerClick when that activity
 * is the stored context.
 */
package com.gardedex.founderforum.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.program_details.ProgramDetailsSpeakerData;
import com.gardedex.founderforum.ui.activity.ProgramDetailActivity;

import java.util.ArrayList;
import java.util.List;

 /**
  * Shows one speaker of a program, the item at position in the given list. It fills the
  * fragment_questions layout and its question ids with speaker data. The list and position are
  * kept as arguments too, for a fragment the system rebuilds.
  */
 @SuppressLint("ValidFragment")
public class SpeakerFragment extends Fragment {

     /**
      * These fields are found and filled only during the first onCreateView.
      */
     TextView mTextTitle,mTextDesc,mTextDesig;
     ImageView mImgHunt;
     RelativeLayout mLayoutImg,mLayoutDesc;

     String TAG = this.getClass().getSimpleName();
     /**
      * Null until the first onCreateView. That null test is what limits inflation to a single
      * time.
      */
     View view = null;
     /**
      * Serves as the Picasso context and as the click target. It holds whatever the caller passed,
      * or the current activity after a rebuild.
      */
     Context detailsActivity;
     int position;
     List<ProgramDetailsSpeakerData> mSpeakerArrayList;

     /**
      * Leaves position and the list unset, so onCreateView has to read both from the saved
      * arguments.
      */
     public SpeakerFragment(){


     }

     @SuppressLint("ValidFragment")
     public SpeakerFragment(Context activity, int position, List<ProgramDetailsSpeakerData> speakerArrayList){
         detailsActivity = activity;
         this.position = position;
         mSpeakerArrayList = speakerArrayList;
         Bundle arguments = new Bundle();
         arguments.putInt("position", position);
         // The list is copied into an ArrayList because putSerializable needs a Serializable value
         // and List is only an interface. The copy holds the same speaker objects, which must be
         // serializable for the arguments to be saved.
         arguments.putSerializable("speakers", new ArrayList<>(speakerArrayList));
         setArguments(arguments);
     }


     @Nullable
     @Override
     public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         // A fragment that the system rebuilt, after a rotation or a restore, has only its
         // arguments, and its activity is the new one.
         if (mSpeakerArrayList == null) {
             // Replaces the context with the new host so Picasso and the click handler do not use
             // the old activity.
             detailsActivity = getActivity();
             position = getArguments().getInt("position");
             mSpeakerArrayList = (List<ProgramDetailsSpeakerData>) getArguments().getSerializable("speakers");
         }
         if(view == null){
             view = inflater.inflate(R.layout.fragment_questions,null);

             mTextTitle = (TextView) view.findViewById(R.id.text_question_title);
             mTextDesig = (TextView) view.findViewById(R.id.text_question_designation);
             mTextDesc = (TextView) view.findViewById(R.id.text_question_desc);
             mImgHunt = (ImageView) view.findViewById(R.id.img_hunt);

             // position must be a valid index into the list, otherwise each get throws before the
             // view is returned.
             mTextTitle.setText(mSpeakerArrayList.get(position).getName());
             mTextDesig.setText(mSpeakerArrayList.get(position).getDesignation());
             mTextDesc.setText(mSpeakerArrayList.get(position).getCompany());

             LinearLayout.LayoutParams textLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                     LinearLayout.LayoutParams.MATCH_PARENT,1);

             LinearLayout.LayoutParams imgLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                     LinearLayout.LayoutParams.MATCH_PARENT,2);


             // A non-empty image URL is loaded with user_profile as the placeholder while it loads
             // and as the fallback on error. Otherwise user_profile itself is loaded.
             if(!StringUtils.isNullOrEmpty(mSpeakerArrayList.get(position).getImage())){
                 Picasso.with(detailsActivity).load(mSpeakerArrayList.get(position).getImage())
                         .error(R.drawable.user_profile).placeholder(R.drawable.user_profile).into(mImgHunt);
             }else{
                 Picasso.with(detailsActivity).load(R.drawable.user_profile).into(mImgHunt);
             }

             view.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // When the context is any other class, or null, the tap does nothing.
                     if(detailsActivity instanceof ProgramDetailActivity){
                         ((ProgramDetailActivity) detailsActivity).onSpeakerClick(mSpeakerArrayList.get(position));
                     }
                 }
             });
         }
         // Later calls return this view too, still holding the data it was filled with the first
         // time.
         return view;
     }
}
