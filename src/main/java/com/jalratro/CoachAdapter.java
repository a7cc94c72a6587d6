/*
 * Shows a list of coaches and lets the user invite one. getView fills recycled row views with each
 * coach's name, academy, address and picture, and stores the Coach on the row's Invite button. A
 * tap on that button reads that Coach back, builds a User request from the saved user id and the
 * coach's id and name, and runs an InviteCoach task. The task shows a progress dialog, calls the
 * invite API off the UI thread, then shows either the server's error text or a success dialog.
 */
package com.jalratro;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.BitmapManager;
import com.common.Shared;
import com.lorvovel.GrindTextView;
import com.data.Coach;
import com.data.User;
import com.http.GrindApi;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.List;

public class CoachAdapter extends ArrayAdapter<Coach>
{
	private static int RESOURCE = R.layout.rowlayout_coaches;
	private BaseActivity context;
	private List<Coach> listCoach;
	AlertDialog alertDialog = null;

	public CoachAdapter(BaseActivity context, List<Coach> objects)
	{
		super(context, RESOURCE, objects);
		// The placeholder is set on the shared BitmapManager singleton, so every image load after
		// this uses it while a bitmap is not yet shown.
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(context.getResources(), R.drawable.auther));
		this.context = context;
		listCoach = objects;

	}

	/**
	 * Builds the holder and the click listener only when a row is first inflated, and binds the
	 * data on every call, so a recycled row always gets the current coach's values.
	 */
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			LayoutInflater inflater = context.getLayoutInflater();
			convertView = inflater.inflate(RESOURCE, null, false);

			holder.tvCoachName = (TextView) convertView.findViewById(R.id.tvCoachName);
			holder.tvAcademy = (TextView) convertView.findViewById(R.id.tvAcademy);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
			holder.imvCoach = (ImageView) convertView.findViewById(R.id.imvCoach);
			holder.btnInvite = (Button) convertView.findViewById(R.id.btnInvite);

			// One listener serves every row, and it finds its coach through the button's tag
			// rather than through the position.
			holder.btnInvite.setOnClickListener(btnInviteOnClickListener);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// With a null or empty list nothing is bound, and the row is returned as inflated or as it
		// was last bound.
		if (listCoach != null && listCoach.size() > 0)
		{
			Coach oin = listCoach.get(position);
			if (oin != null)
			{
				holder.tvCoachName.setText(oin.getName());
				holder.tvAcademy.setText(oin.getAcademy());
				holder.tvAddress.setText(oin.getAddress());
				// The tag is reset on each bind, so a recycled button invites the coach now shown
				// in it, not the one it showed before.
				holder.btnInvite.setTag(oin);
				// Asks for the image at 55 by 55.
				BitmapManager.INSTANCE.loadBitmap(oin.getImage_name(), holder.imvCoach, 55, 55);
			}
		}
		return convertView;
	}

	public void Referesh()
	{
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, so changes to it show after Referesh.
	 */
	public List<Coach> getAll()
	{
		return listCoach;
	}

	class ViewHolder
	{
		TextView tvCoachName;
		TextView tvAcademy;
		TextView tvAddress;
		ImageView imvCoach;
		Button btnInvite;

	}

	/* ############### Event handling ################# */

	private View.OnClickListener btnInviteOnClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// The tag is null when no coach was ever bound to this button.
			Coach coach = (Coach) v.getTag();
			if (coach != null)
			{
				User invite = new User();
				// The "user_id" value saved under "UserInfo" must be an integer string, or
				// parseInt throws NumberFormatException.
				invite.setUser_id(Integer.parseInt(Shared.getInstance().getValueFromPreference("user_id", "UserInfo",
						context)));
				invite.setCoach_id(coach.getCoach_id());
				// The name is carried in the request so doInBackground can copy it onto the result
				// for the success message.
				invite.setInvited_coach_name(coach.getName());
				// Each tap needs a new task, because an AsyncTask instance can run only once.
				new InviteCoach().execute(invite);
			}
		}
	};

	/* ############### Event Handling End ############### */

	/* ############# Asynchronous classe ############### */

	class InviteCoach extends AsyncTask<User, String, User>
	{
		ProgressDialog progressDialog = null;
		// Each invite's success dialog, so its OK button closes that dialog and no other.
		AlertDialog alertDialog = null;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, and onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(context, context.getString(R.string.pleaseWait),
					context.getString(R.string.pleaseWait));
		}

		@Override
		protected User doInBackground(User... params)
		{
			GrindApi grindApi = new GrindApi(context);
			// Only the first User passed to execute is sent.
			User request = params[0];
			// This runs off the UI thread. The API call gives null when the server cannot be
			// reached, and onPostExecute handles that.
			User result = grindApi.InviteCoach(request);
			if (result != null)
			{
				result.setInvited_coach_name(request.getInvited_coach_name());
			}
			return result;
		}

		@Override
		protected void onPostExecute(User result)
		{
			super.onPostExecute(result);
			// The progress dialog is closed in every case, and a null result shows nothing more.
			progressDialog.dismiss();
			if (result != null)
			{
				Log.e("Status from web service:", "" + result.isStatus());
				// A false status means the server turned down the invite, and its error text is
				// shown.
				if (!result.isStatus())
				{
					Log.e("Status from web service:", "" + result.isStatus());
					Shared.getInstance().showAlertMessage(context.getString(R.string.error), result.getError(), context);
				}
				else
				{
					View layout = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE))
							.inflate(R.layout.alertlayout_message, null);

					GrindTextView message = (GrindTextView) layout.findViewById(R.id.tvMessage);
					message.setText("Invitation to " + result.getInvited_coach_name()
							+ " has been sent. You will get notification once invitation is approved/declined.");
					
					Button btnOk = (Button) layout.findViewById(R.id.btnOk);
					// The listener reads the alertDialog field when it is clicked, and by then
					// that field holds the dialog created just below.
					btnOk.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// This dismisses this invite's own success dialog.
							alertDialog.dismiss();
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

	/* ############# Asynchronous classe End #########*/

}
