/*
 * Collects a new course: a name, plus a par value and a yard count for each of 18 holes. The
 * fields are split between two horizontal scroll views, and the front and back labels switch
 * between them. Text watchers check each field as it is typed and move focus to the next one. The
 * submit button counts the filled par and yard fields and goes on only when both counts are 9
 * (after a confirm dialog) or both are 18. SubmitCourse then builds the Hole list and runs
 * NewCourse, which sends it in the background and reports the result in an alert.
 */
package com.elvorix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.common.Shared;
import com.lorvovel.GrindButton;
import com.lorvovel.GrindEditText;
import com.data.Course;
import com.data.Hole;
import com.http.GrindApi;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.ArrayList;
import java.util.List;

public class SetupCourseFragment extends Fragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The holder has to exist before initialize, which writes holder.holes and holder.yards.
		// The first scroll view is shown and the second hidden to start.
		holder = new ViewHolder((BaseActivity) getActivity());
		initialize();
		holder.horizontalScrollView1.setVisibility(View.VISIBLE);
		holder.horizontalScrollView2.setVisibility(View.GONE);
	}

	/**
	 * A send still running is dropped with its dialog, so neither outlives the activity's window.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (newCourse != null) {
			newCourse.cancel(false);
			if (newCourse.progressDialog != null)
				newCourse.progressDialog.dismiss();
		}
	}

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;
	/**
	 * Filled anew by each SubmitCourse call, and set on course only when no field is empty.
	 */
	List<Hole> all_holes;
	/**
	 * Created in initialize and reused for every submit; each click overwrites its user id and
	 * name.
	 */
	Course course;
	public SetupCourseFragment() {
		// Required empty public constructor
	}

	public static SetupCourseFragment newInstance(String param1, String param2) {
		SetupCourseFragment fragment = new SetupCourseFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	private BaseActivity context;
	private ViewHolder holder;
	/**
	 * Kept so onDestroy can cancel the running send and close its dialog.
	 */
	private NewCourse newCourse;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater
				.inflate(R.layout.fragment_setup_course, container, false);
	}

	public class ViewHolder {
		/**
		 * Not final, because initialize and SubmitCourse point these at whichever hole or yard
		 * field they are handling. Afterwards they hold the last field looked up.
		 */
		public EditText holes;
		public EditText yards;
		private final GrindEditText course_name;
		private final GrindButton submit;
		private final RelativeLayout front_div_lable;
		private final RelativeLayout back_div_lable;
		private final HorizontalScrollView horizontalScrollView1;
		private final HorizontalScrollView horizontalScrollView2;

		public ViewHolder(BaseActivity activity) {
			context = activity;

			course_name = (GrindEditText) context
					.findViewById(R.id.etEnterName);
			submit = (GrindButton) context.findViewById(R.id.btnSubmitIn);
			submit.setOnClickListener(btnAddCourseOnClickListener);

			front_div_lable = (RelativeLayout) context
					.findViewById(R.id.front_div_lable);
			front_div_lable.setOnClickListener(front_div_lableOnClickListener);
			back_div_lable = (RelativeLayout) context
					.findViewById(R.id.back_div_lable);
			back_div_lable.setOnClickListener(back_div_lableOnClickListener);
			horizontalScrollView1 = (HorizontalScrollView) context
					.findViewById(R.id.horizontalScrollView1);
			horizontalScrollView2 = (HorizontalScrollView) context
					.findViewById(R.id.horizontalScrollView2);

		}
	}

	/**
	 * Shows the first scroll view, hides the second, and marks this label orange and the other
	 * black. The back listener below does the mirror image.
	 */
	private final View.OnClickListener front_div_lableOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			holder.horizontalScrollView1.setVisibility(View.VISIBLE);
			holder.horizontalScrollView2.setVisibility(View.GONE);
			holder.front_div_lable
					.setBackgroundResource(R.drawable.draw_orangebutton);
			holder.back_div_lable
					.setBackgroundResource(R.drawable.draw_blackbutton);

		}
	};
	private final View.OnClickListener back_div_lableOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			holder.horizontalScrollView1.setVisibility(View.GONE);
			holder.horizontalScrollView2.setVisibility(View.VISIBLE);
			holder.front_div_lable
					.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.back_div_lable
					.setBackgroundResource(R.drawable.draw_orangebutton);

		}
	};

	private void initialize() {
		all_holes = new ArrayList<Hole>();
		course = new Course();
		// Index 0 holds a placeholder 0 so that holeIds.get(i) is the id of field hole i; the list
		// ends with 19 entries.
		List<Integer> holeIds = new ArrayList<Integer>();
		holeIds.add(0);
		for (int i = 1; i <= 18; i++) {

			// Ids are looked up by the names hole1 to hole18 rather than through R.id fields.
			int holeId = getActivity().getResources().getIdentifier("hole" + i,
					"id", getActivity().getPackageName());
			holder.holes = (EditText) context.findViewById(holeId);
			holeIds.add(holeId);
			// A final copy of i, so each watcher knows its own hole number.
			final int finalI = i;
			holder.holes.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (s != null) {
						String value = s.toString();
						// Text that is exactly 3, 4 or 5 moves focus to the next hole: typing 4 in
						// hole5 gives totalId 6 and focuses hole6. For hole18, totalId is 19,
						// equal to the list size, so focus stays. Longer text such as 34 fails the
						// equality test and is cleared.
						if (value.equals("3") || value.equals("4")
								|| value.equals("5")) {

							int totalId = finalI + 1;

							if (totalId < holeIds.size()) {
								int nextID = holeIds.get(totalId);
								EditText holes_next = (EditText) context
										.findViewById(nextID);
								if (s.length() > 0) {
									holes_next.requestFocus();
								}
							}
						} else if (s.length() > 0) {

							// Same hole. Text other than 3, 4 or 5 is cleared and focus stays
							// here. Empty text, from a deletion or from this clearing, is left
							// alone.
							int totalId = finalI;
							if (totalId < holeIds.size()) {
								int nextID = holeIds.get(totalId);
								EditText holes_current = (EditText) context
										.findViewById(nextID);
								if (s.length() > 0) {
									holes_current.requestFocus();
									holes_current.setText("");
								}
							}
							Toast.makeText(context,
									"Please enter correct value, options are 3,4,5.",
									Toast.LENGTH_SHORT).show();

						}

					}
				}
			});
		}

		List<Integer> yardIds = new ArrayList<Integer>();
		// Same placeholder as in holeIds, so yardIds.get(i) is the id of field yard i.
		yardIds.add(0);
		for (int i = 1; i <= 18; i++) {

			int yardId = getActivity().getResources().getIdentifier(
					"yard" + i, "id", getActivity().getPackageName());

			holder.yards = (EditText) context.findViewById(yardId);

			yardIds.add(yardId);
			final int finalI = i;
			holder.yards.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (s != null) {
						String value = s.toString();
						// Text passes if it holds any digit at all, so mixed text with a single
						// digit is kept.
						if (value.contains("0") || value.contains("1")
								|| value.contains("2") || value.contains("3")
								|| value.contains("4") || value.contains("5")
								|| value.contains("6") || value.contains("7")
								|| value.contains("8") || value.contains("9")) {
							// Focus moves on only at exactly three characters: 412 in yard1 moves
							// to yard2, while 85 stays. yard18 has no next field.
							if (s.toString().length() == 3) {
								int totalId = finalI + 1;
								if (totalId < yardIds.size()) {
									int nextID = yardIds.get(totalId);
									EditText yard_next = (EditText) context
											.findViewById(nextID);
									yard_next.requestFocus();

								}
							}
						} else if (s.length() > 0) {

							// Text with no digit at all is cleared from the same yard field. Empty
							// text is left alone.
							int totalId = finalI;

							if (totalId < yardIds.size()) {
								int nextID = yardIds.get(totalId);
								EditText yard_current = (EditText) context
										.findViewById(nextID);
								if (s.length() > 0) {
									yard_current.requestFocus();
									yard_current.setText("");
								}
							}
							Toast.makeText(context,
									"Please enter only numbers.",
									Toast.LENGTH_SHORT).show();

						}
					}
				}
			});
		}

	}

	private final View.OnClickListener btnAddCourseOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			course.setUser_id(context.bCurrentUser.getUser_id());
			course.setCourseName(holder.course_name.getText().toString());
			int total_holes_played = 0;
			int total_yard_played = 0;
			if (holder.course_name.getText().toString().length() > 0) {
				// Each of the 18 hole and yard fields is fetched by name again and counted only by
				// whether it holds any text.
				for (int i = 1; i <= 18; i++) {
					int holeId = getActivity()
							.getResources()
							.getIdentifier("hole" + i, "id",
									getActivity().getPackageName());
					EditText holes = (EditText) context.findViewById(holeId);
					int yardId = getActivity()
							.getResources()
							.getIdentifier("yard" + i, "id",
									getActivity().getPackageName());

					EditText yards = (EditText) context.findViewById(yardId);
					if (holes.getText().toString().length() > 0) {
						total_holes_played++;
					}
					if (yards.getText().toString().length() > 0) {
						total_yard_played++;
					}

				}
				Log.e("total_holes_played", "" + total_holes_played);
				// Both counts must match, so 9 hole values and 10 yard values reach the toast.
				// With 9 of each, the dialog's Yes leads to SubmitCourse(9), which reads only
				// fields 1 to 9. If the filled ones are holes 10 to 18, it reports missing values
				// and sends nothing.
				if (total_holes_played == 9 && total_yard_played == 9) {
					 AlertDialog dialog = new AlertDialog.Builder(context).create();
					    dialog.setTitle("Confirmation");
					    dialog.setMessage("The data is incomplete.It will submit only 9 holes data.");
					    // Not cancelable, so only Yes or No closes the dialog; No does nothing
					    // more.
					    dialog.setCancelable(false);
					    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
					        @Override
					        public void onClick(DialogInterface dialog, int buttonId) {
					        	
					        	SubmitCourse(9);
					        }
					    });
					    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
					        @Override
					        public void onClick(DialogInterface dialog, int buttonId) {
					            
					        }
					    });
					    dialog.setIcon(android.R.drawable.ic_dialog_alert);
					    dialog.show();
				} else if (total_holes_played == 18 && total_yard_played == 18) {
					
					SubmitCourse(18);
					
				} else {
					Toast.makeText(context, "Holes should be 9 or 18",
							Toast.LENGTH_LONG).show();
				}

			} else {
				Shared.getInstance().messageBox(
						"Please provide course name", context);
			}

		}
	};
	
	public void SubmitCourse(int total_holes_played){
		// Each error string is assigned, not appended. However many fields are empty, the message
		// still gets at most one line for holes and one for yards.
		String name_error = null, hole_error = null, yard_error = null;
		
		int name_error_flag = 0;
		
		// Start from an empty list so repeated submits don't resend earlier holes
		all_holes.clear();
		
			// For each hole from 1 to n, a Hole is built from the par and yard text passed through
			// GetIntValue, even when a field is empty.
			for (int i = 1; i <= total_holes_played; i++) {

				int holeId = getActivity().getResources().getIdentifier(
						"hole" + i, "id", getActivity().getPackageName());
				holder.holes = (EditText) context.findViewById(holeId);
				if (holder.holes.getText().toString().length() <= 0) {
					hole_error = "Please provide Holes\n";

				}
				int yardId = getActivity().getResources().getIdentifier(
						"yard" + i, "id", getActivity().getPackageName());

				holder.yards = (EditText) context.findViewById(yardId);
				if (holder.yards.getText().toString().length() <= 0) {
					yard_error = "Please provide Yards\n";

				}

				Hole h1 = new Hole();
				h1.setHole_no(i);
				h1.setPar_no(Shared.getInstance().GetIntValue(
						holder.holes.getText().toString()));
				h1.setNo_of_yard(Shared.getInstance().GetIntValue(
						holder.yards.getText().toString()));
				all_holes.add(h1);

			}
		

		// Example: SubmitCourse(9) with yard3 empty sets yard_error, so the toast asks for yards
		// and no task starts.
		if (name_error_flag == 0 && hole_error == null && yard_error == null) {
			course.setHoles(all_holes);
			// A new task is made each time, since an AsyncTask can be executed only once.
			newCourse = new NewCourse();
			newCourse.execute(course);
		} else {
			String error_message = "";

			if (name_error_flag == 1) {
				error_message = error_message + name_error;

			}
			if (hole_error != null) {
				error_message = error_message + hole_error;

			}
			if (yard_error != null) {
				error_message = error_message + yard_error;

			}

			Toast.makeText(context, error_message, Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Linear search over 3, 4 and 5; returns true only for one of those.
	 */
	private boolean IsHoleCorrectValue(int hole_val) {
		boolean correct = false;
		int[] holes_values = { 3, 4, 5 };
		for (int i = 0; i < holes_values.length; i++) {
			if (holes_values[i] == hole_val) {
				correct = true;
				break;

			}
		}
		return correct;
	}

	/**
	 * Under InputFilter, returning null keeps the typed text and returning an empty string drops
	 * it. Text that is exactly 3, 4 or 5 is kept, and anything else, including a paste such as 34,
	 * is dropped. A null source also returns null.
	 */
	InputFilter filter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String s = null;

			if (source != null) {
				String value = source.toString();
				if (value.equals("3") || value.equals("4") || value.equals("5")) {
					return s;
				} else {
					s = "";
					return s;
				}
			}

			return s;
		}

	};

	/**
	 * Sends the course on a background thread. Any exception is printed and becomes a null result,
	 * and a null result tells the user the course was not saved.
	 */
	class NewCourse extends AsyncTask<Course, String, Course> {

		ProgressDialog progressDialog = null;

		/**
		 * Opens the wait dialog on the UI thread before the send; onPostExecute closes it.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context,
					context.getString(R.string.pleaseWait),
					context.getString(R.string.pleaseWait));
		}

		@Override
		protected Course doInBackground(Course... courses) {

			Course response = null;
			try {
				GrindApi grindApi = new GrindApi(context);
				// Only the first course passed in is sent.
				Course course = courses[0];
				response = grindApi.SetupNewCourse(course);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;

		}

		protected void onPostExecute(Course response) {
			super.onPostExecute(response);
			progressDialog.dismiss();
			if (response != null) {

				// A response with a true status shows a fixed success message; otherwise the
				// server's error text is shown.
				if (response.isWebservice_status()) {
					
					Shared.getInstance().showAlertMessage("Course Setup","Course setup successfully.",
							context);

				} else {

					Shared.getInstance().showAlertMessage("Course Setup",
							response.getWebservice_error(), context);
				}
			} else {
				Shared.getInstance().showAlertMessage("Course Setup",
						context.getString(R.string.dataSubmittedFailed), context);
			}
		}

	}

}
