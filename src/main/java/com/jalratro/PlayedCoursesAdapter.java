/*
 * Shows each played round as a row with its course name, hole counts, score and status, and offers
 * edit and delete buttons on each row. getView binds the Played item to both buttons' tags, and
 * the two shared listeners read it back. Edit opens a play screen for that round; delete asks for
 * confirmation and then runs DeleteCourse in the background. On a successful delete, the round is
 * removed from the adapter's list and the rows are redrawn only after the user dismisses the
 * success message. The alertDialog field carries that success dialog from onPostExecute to its OK
 * button handler.
 */
package com.jalratro;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.common.BitmapManager;
import com.common.Shared;
import com.lorvovel.GrindTextView;
import com.data.Played;
import com.data.User;
import com.http.GrindApi;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.List;

public class PlayedCoursesAdapter extends ArrayAdapter<Played> {
	private static int RESOURCE = R.layout.rowlayout_played;
	private BaseActivity context;
	/**
	 * The list given to the superclass; the delete flow removes items from it directly.
	 */
	private List<Played> listPlayed = null;
	/**
	 * Stored from the constructor; the edit listener passes the activity's bCurrentUser instead.
	 */
	public User bCurrentUser = null;
	
	
	public PlayedCoursesAdapter(BaseActivity context,
			List<Played> objects, User cUser) {
		super(context, RESOURCE, objects);
		// Sets the placeholder on the shared BitmapManager singleton, so it applies to every user
		// of that instance, not only to this adapter.
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(context.getResources(), R.drawable.auther));
		this.context = context;
		listPlayed = objects;
		bCurrentUser = cUser;
	}
	
	  class ViewHolder
	  {		  
		  TextView tvCoachName;
		  TextView tvAcademy;
		  TextView tvAddress;
		  Button btnDelete;
		  Button btnEdit;
	  }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		   ViewHolder holder;
		   if (convertView == null)
		    {
		    	holder = new ViewHolder();
		    	
		    	LayoutInflater inflater = context.getLayoutInflater();
		    	convertView = inflater.inflate(RESOURCE, null, false);
		    	
		    	holder.tvCoachName = (TextView)convertView.findViewById(R.id.tvCoachName);
		    	holder.tvAcademy = (TextView)convertView.findViewById(R.id.tvAcademy);
		    	holder.tvAddress = (TextView)convertView.findViewById(R.id.tvAddress);		    	
	    		holder.btnDelete = (Button)convertView.findViewById(R.id.btnDelete);
	    		// Both listeners are attached once per inflated row and identify their round
	    		// through the button tags set below.
	    		holder.btnDelete.setOnClickListener(btnDeleteOnClickListener);
	    		holder.btnEdit = (Button)convertView.findViewById(R.id.btnEdit);
	    		holder.btnEdit.setOnClickListener(btnEditOnClickListener);
		    	convertView.setTag(holder);
		    }
		    else
		    {
		    	holder = (ViewHolder) convertView.getTag();
		    }
		   
		   if(listPlayed!=null && listPlayed.size() >0){
			  final Played player = listPlayed.get(position);
			   if(player!=null){
				   		holder.tvCoachName.setText(player.getCourse_name());
				   		// Names whose trimmed length exceeds 35 show their first 32 characters
				   		// plus "...", so a 40-character name becomes 35 characters on screen.
				   		// Empty or blank names show nothing.
				   		int size = 35;
		                String message = player.getCourse_name();
		                if (message != null && message.trim().length()>0) {
		                    int length = message.trim().length();
		                    if (length>size) {
		                        String firstThirtyTwoCh = message.substring(0, 32);
		                        holder.tvCoachName.setText(firstThirtyTwoCh + "...");
		                    }else{
		                    	holder.tvCoachName.setText(message);
		                    }
		                }else{
		                	holder.tvCoachName.setText("");
		                }
				   		
				   		holder.tvAcademy.setText("Total Holes: " + player.getCourse_holes() + "    Total Played: " + player.getHoles_played());
				   		holder.tvAddress.setText("Total Score: " + player.getTotal_score() + "    Status: " + player.getStatus());
				   		
				   		// The tags are the only link from a button press back to its round, so
				   		// they are rewritten on every bind of a recycled row.
				   		holder.btnDelete.setTag(player);
				   		holder.btnEdit.setTag(player);
				   		
			   }
		   }
		return convertView;
	}
	
	private View.OnClickListener btnEditOnClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			// Passes the round and the activity's current user to the activity that Shared starts
			// by name.
			Played played = (Played)v.getTag();
			Bundle bnd = new Bundle();
			bnd.putSerializable("Played", played);
			bnd.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);

			Shared.getInstance().callIntent("PlayActivity", context, bnd);
		}
	};
	/**
	 * Holds the success dialog created in onPostExecute so that its OK button can dismiss it.
	 */
	AlertDialog alertDialog = null;
	private View.OnClickListener btnDeleteOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			final Played coach = (Played)v.getTag();
			// The request object carries only the stored user id and the round's game id.
			final User invite = new User();
			
			if(coach !=null){
				// The user id is stored as a string in the "UserInfo" preferences; a value that is
				// not an integer makes parseInt throw.
				invite.setUser_id(Integer.parseInt(Shared.getInstance().getValueFromPreference(
						"user_id", "UserInfo", context)));
				invite.setGame_id(coach.getGame_id());			
				
				// Without Wi-Fi no confirmation is shown and nothing is sent.
				if(Shared.getInstance().isWifiConnected(context)){					
					AlertDialog alertDialog = new AlertDialog.Builder(context).create();
					alertDialog.setTitle("Confirmation");
					alertDialog.setMessage("Are you sure to delete this round?");
					alertDialog.setCancelable(false);
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"YES",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int buttonId) {								
								DeleteCourse deleteCourse = new DeleteCourse();
								// Argument order matters: doInBackground casts the first parameter
								// to User and the second to Played.
								deleteCourse.execute(invite, coach);								
								dialog.cancel();
							}
						});
					alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"NO",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int buttonId) {
								dialog.cancel();
							}
						});
					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
					alertDialog.show();					
				}else{
					Shared.getInstance().showAlertMessage(
							context.getString(R.string.app_name)
							, context.getString(R.string.msgNetworkError)
							, context);
				}
			}			
		}
	};
	/**
	 * Sends the delete request off the main thread, with onPreExecute and onPostExecute showing
	 * and dismissing a progress dialog around it.
	 */
	class DeleteCourse extends AsyncTask<Object, String, User> {
		ProgressDialog progressDialog = null;
		Played played = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context,context.getString(R.string.pleaseWait),
					context.getString(R.string.pleaseWait));
		}

		@Override
		protected User doInBackground(Object... params) {
			GrindApi grindApi = new GrindApi(context);
			User request = (User)params[0];	
			// Kept in a field so the success dialog's OK button knows which round to remove.
			played = (Played)params[1];
			User user = grindApi.DeleteCourse(request);						
			return user;
		}

		@Override
		protected void onPostExecute(User user) {
			super.onPostExecute(user);
			progressDialog.dismiss();	
			
			// A null response only closes the progress dialog, and a false status shows the
			// server's error text; in both cases nothing is removed.
			if(user !=null){

				if (user.isStatus() == false) {
					Shared.getInstance().showAlertMessage(context.getString(R.string.error), user.getError(), context);
				}else{
					LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
					View layout = inflater.inflate(R.layout.alertlayout_message, null);
					  
					GrindTextView tvTitle = (GrindTextView)layout.findViewById(R.id.tvTitle);
					tvTitle.setText("The Grind");
					GrindTextView tvMessage = (GrindTextView)layout.findViewById(R.id.tvMessage);
					tvMessage.setText("The round has been deleted.");
			        
					Button btnOk = (Button) layout.findViewById(R.id.btnOk);
			        	       
				    
				    btnOk.setOnClickListener(new View.OnClickListener() {
			            public void onClick(View v) {
			            	// Removal happens here, once the user confirms the message, not when
			            	// the response arrives.
			            	alertDialog.dismiss();
			            	if(played !=null){
			            		listPlayed.remove(played);
			            		notifyDataSetChanged();
			            	}
			            }
			        });
				    AlertDialog.Builder builder = new AlertDialog.Builder(context);
				    builder.setView(layout);
				    alertDialog = builder.create();
				    alertDialog.show();
				}
			}
		}
	}
	
	/**
	 * Redraws the rows after the caller has changed the list returned by getAll.
	 */
	public void Referesh(){
		this.notifyDataSetChanged();
	}
	
	public List<Played> getAll(){
		return this.listPlayed;
	}	

}
