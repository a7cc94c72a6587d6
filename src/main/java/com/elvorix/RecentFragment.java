/*
 * Lists courses fetched from GrindApi one page at a time. onActivityCreated builds the holder,
 * which hooks up the list's scroll listener, and then starts the first SearchCourses task. Each
 * finished task appends the page's courses to the adapter's list and moves load_on_position near
 * the new end. A later scroll state change past that mark raises page_number and starts the next
 * task, but only while paging is on and the last task has finished. An empty or null course list
 * turns paging off.
 */
package com.elvorix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.common.Shared;
import com.jalratro.CourseAdapter;
import com.data.Course;
import com.data.User;
import com.http.GrindApi;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.ArrayList;
import java.util.List;

public class RecentFragment extends Fragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The holder must exist before the task starts, since onPostExecute sets the adapter on
		// the holder's list view. The holder can only find its views here, once the fragment's
		// layout is in the activity.
		super.onActivityCreated(savedInstanceState);
		context = (BaseActivity) getActivity();
		holder = new ViewHolder(context);
		searchCourses = new SearchCourses();
		searchCourses.execute();
	}

	/**
	 * A page still loading is dropped with its dialog, so neither outlives the activity's window.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (searchCourses != null) {
			searchCourses.cancel(false);
			if (searchCourses.progressDialog != null)
				searchCourses.progressDialog.dismiss();
		}
	}

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	public RecentFragment() {
		// Required empty public constructor
	}

	public static RecentFragment newInstance(String param1, String param2) {
		RecentFragment fragment = new RecentFragment();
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_recent, container, false);
	}

	private BaseActivity context;
	private ViewHolder holder;
	List<Course> list = null;
	CourseAdapter courseAdapter = null;
	/**
	 * 1-based page index passed to getCourseList. It is raised by one before each later request,
	 * and lowered again when that request gets no answer.
	 */
	int page_number = 1;
	/**
	 * After each page this is set to the list size minus two. With 10 courses it is 8, so the next
	 * load starts once position 9, the last row, is visible.
	 */
	int load_on_position = 0;
	/**
	 * Only a finished page can set this again, and no page starts while it is false. So once an
	 * empty or null list clears it, paging stays off.
	 */
	boolean loaded_list = true;
	List<Course> adapterList = null;
	/**
	 * The page request last started. The next page is asked for only once it has finished.
	 */
	SearchCourses searchCourses;

	class SearchCourses extends AsyncTask<String, String, User> {
		ProgressDialog progressDialog = null;

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context,
					context.getString(R.string.pleaseWait),
					context.getString(R.string.pleaseWait));
		}

		@Override
		protected User doInBackground(String... search_course) {

			GrindApi grindApi = new GrindApi(context);
			User user = grindApi.getCourseList(page_number);
			if (user == null) {
				user = null;
			}
			return user;

		}

		protected void onPostExecute(User user) {
			super.onPostExecute(user);
			// Closed first so the dialog goes away on every outcome, a null answer included.
			progressDialog.dismiss();
			if (user != null) {
				Log.e("Status from web service:", "" + user.isStatus());

				if (user.getCourses() == null) {
					loaded_list = false;
					Log.e("Status from web service:", "" + user.isStatus());
					Shared.getInstance().showAlertMessage(
							context.getString(R.string.error),
							user.getError(), context);
				} else if (user.getCourses().size() > 0) {
					loaded_list = true;

					list = new ArrayList<Course>();
					for (Course course : user.getCourses()) {

						Course re_course = new Course();
						re_course.setCourseId(course.getCourseId());
						re_course.setCourseName(course.getCourseName());
						list.add(re_course);
					}

					// Later pages are appended to the list the adapter returns, and then Referesh
					// is called. The first page instead builds adapterList, wraps it in a new
					// CourseAdapter and puts that on the list view.
					if (courseAdapter != null) {
						adapterList = courseAdapter.getAll();
					}
					if (adapterList == null && list.size() > 0) {

						adapterList = new ArrayList<Course>();
						adapterList.addAll(list);
						courseAdapter = new CourseAdapter(context, adapterList);
						holder.ListRecentFragment.setAdapter(courseAdapter);
					} else {
						adapterList.addAll(list);
						courseAdapter.Referesh();
					}
					load_on_position = adapterList.size() - 2;
					Log.e(">>>>>>>>4444444444444444", "" + load_on_position);

				} else {
					loaded_list = false;
					Log.e("Status from web service:", "" + user.isStatus());
				}
			} else if (page_number > 1) {
				// The failed page is asked for again on the next scroll.
				page_number--;
			}

		}

	}

	class ViewHolder {
		private final Button LoadMore;
		private final ListView ListRecentFragment;

		/**
		 * Also sets the fragment's context field. onLstScroll is a field, so it already exists
		 * when it is attached here.
		 */
		public ViewHolder(BaseActivity activity) {
			context = activity;

			ListRecentFragment = (ListView) context
					.findViewById(R.id.list_of_recent_courses);
			ListRecentFragment.setOnScrollListener(onLstScroll);
			LoadMore = (Button) context.findViewById(R.id.load_more);
		}
	}

	AbsListView.OnScrollListener onLstScroll = new AbsListView.OnScrollListener() {

		// Called when the scroll state changes, not on each scrolled row, so the end check runs
		// only at those moments.
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			Log.e("view.getLastVisiblePosition()", ""
					+ view.getLastVisiblePosition());

			// Load the next page once the list is scrolled near its end
			if (view.getLastVisiblePosition() > load_on_position
					&& loaded_list
					&& searchCourses.getStatus() == AsyncTask.Status.FINISHED) {
				Log.e("load_on_position()333333333333333", ""
						+ load_on_position);
				// Raised before the new task is made, so its background call asks for the next
				// page. The FINISHED check keeps two requests from running at once.
				page_number++;
				searchCourses = new SearchCourses();
				searchCourses.execute();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

}
