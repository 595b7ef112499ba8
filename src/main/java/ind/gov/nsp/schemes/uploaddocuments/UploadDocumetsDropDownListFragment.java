/*
 * Lets the user pick one of the applied schemes from a spinner and loads that scheme's required
 * documents from the server into a list. Each row offers either an upload or a delete action,
 * depending on its uploaded flag. Upload picks an image from the gallery or the camera, checks an
 * 8-digit date of birth and posts the file as multipart. Delete asks for the date of birth and
 * calls the delete endpoint. The dialogs share fragment fields for their views, the chosen bitmap
 * and the file path, and read them after the user acts. A reply with status 1 reloads the list for
 * the scheme currently selected.
 */
package ind.gov.nsp.schemes.uploaddocuments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentManager.OnBackStackChangedListener;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ind.gov.nsp.R;
import ind.gov.nsp.checkstatus.VerifyLevel;
import ind.gov.nsp.loadimg.ImageLoader;
import ind.gov.nsp.projectconfig.Constants;
import ind.gov.nsp.utils.BackGroundTaskNew;
import ind.gov.nsp.utils.CGGLog;
import ind.gov.nsp.utils.Util;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works on a fragment arguments bundle. The back button and the back stack listener both lead to
 * the schemes list.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class UploadDocumetsDropDownListFragment extends Fragment {


	private View rootView;
	private Spinner mSchemesSpinner;
	// Scheme entries read from the "AppliedSchemesListData" argument; getBundle turns them into
	// the two lists below.
	private ArrayList<VerifyLevel> mParsingResultBean;
	// Parallel to mAppliedSchemeNames: index i in either list refers to the same scheme, and
	// spinner position i maps to the ID at index i.
	private ArrayList<String> mAppliedSchemeIDs = new ArrayList<String>();
	private ArrayList<String> mAppliedSchemeNames = new ArrayList<String>();
	// Last spinner position chosen. The upload and delete status dialogs read it to reload the
	// list after status 1.
	protected int mSelecetdSpinnerPosition;
	private ListView mLv_upload_docs;
	private String mTempId;
	private BackGroundTaskNew mGetDocumentsBGT;
	// The adapter wraps this same list object, so clearing or refilling it changes what the
	// ListView shows once it is notified.
	private ArrayList<DocumentBean> mDocumentBeanList = new ArrayList<DocumentBean>();
	private TextView tv_schemes_title, tv_upload_title;
	private ImageButton ib_back;
	// Scratch bean for the entry being parsed; a new one is made for each JSON entry.
	private DocumentBean documentBean;
	private UploadDocumentsListAdapter adapter;
	private Button mBtndelete, mBtncancel, mBtnupload, mBtnuploadcancel, mBtnOk;
	// Holds the server URL of a previously submitted document until a file is picked, then the
	// local file path. The upload task sends whatever path this holds.
	private TextView tv_getPath;
	// Copied from tv_getPath on the UI thread before the upload starts, so the background thread
	// does not read the view.
	private String ImagePath;
	// Multipart length in bytes, set before the request runs. Progress is transferred bytes
	// divided by this value.
	private long totalSize = 0;
	private RadioGroup rg;
	// Camera output target, kept between launching the camera and receiving its result.
	private Uri fileUri;
	// The only type for which getOutputMediaFile creates a file.
	public static final int MEDIA_TYPE_IMAGE = 2;
	private String selectedImagePath, FreshRenewal;
	private EditText et_dob, et_delete_dob;
	private String mError, image_url, mDeleteDob;
	private EditText et_fieldval;
	private String mErrorString;
	private LinearLayout mFieldValueLayout, mDBLayout;

	// Decoded preview of the chosen image. A null value means nothing was picked in the current
	// upload dialog, and validateUploadedFields then refuses to upload.
	private Bitmap bm;
	// Request code for the gallery pick. It differs from the camera code so onActivityResult can
	// tell the two apart.
	public static final int SELECT_FILE = 1;
	// The open upload dialog, closed by the OK button of the upload status alert.
	private AlertDialog uploadAlertDialog;
	private ImageView ivImage;
	public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

	// Kept as a field so onDestroyView removes the same listener instance it added.
	private OnBackStackChangedListener mBackStackListener;

	/** The system recreates the fragment through this constructor; its arguments keep the values. */
	public UploadDocumetsDropDownListFragment() {
	}

	// Stores the login ID and fresh/renewal value as arguments. getBundle also loops over the
	// "AppliedSchemesListData" list from these arguments, so that list must be in the bundle
	// before the view is created.
	public UploadDocumetsDropDownListFragment(String mLoginId, String freshRenewal) {
		Bundle args = new Bundle();
		args.putString("mTempId", mLoginId);
		args.putString("FreshRenewal", freshRenewal);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Replaces the activity's action bar with a custom view whose back button leads to the
		// schemes list.
		rootView = inflater.inflate(R.layout.schemes_dropdown_layout, container,	false);
		ActionBar actionBar = getActivity().getActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		View mActionBarView = inflater.inflate(R.layout.my_action_bar, null);
		actionBar.setCustomView(mActionBarView);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		tv_upload_title = (TextView) mActionBarView.findViewById(R.id.tv_upload_title);
		tv_schemes_title = (TextView) mActionBarView.findViewById(R.id.tv_schemes_title);
		tv_upload_title.setVisibility(View.VISIBLE);

		ib_back = (ImageButton) mActionBarView.findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				movingToSchemesListFragment();
			}
		});
		
		// Order matters. initUI finds the spinner and list, getBundle fills the name and ID lists,
		// and only then is the spinner adapter built over those names.
		initUI();
		getBundle();
		setSchemeNamestoSpinner();
		// Fires on every back stack change, push or pop, and asks before leaving for the schemes
		// screen.
		mBackStackListener = new OnBackStackChangedListener() {
			public void onBackStackChanged() {
				showGoToSchemesDialog();
			}
		};
		getFragmentManager().addOnBackStackChangedListener(mBackStackListener);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detached here so this fragment's confirm dialog is not shown after its view is gone.
		getFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
	}

	// Swaps the content of frame_container for a new schemes list built with the same temporary
	// ID. The swap is not added to the back stack.
	protected void movingToSchemesListFragment() {
		Fragment fragment = new SchemesListFragment(mTempId);
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	// The spinner shows mAppliedSchemeNames. Setting the adapter makes the spinner select position
	// 0 and call onItemSelected, which starts the first documents load when the list is not empty.
	private void setSchemeNamestoSpinner() {
		// Spinner adapter
		ArrayAdapter<String> mSchemeNamesAdapter = new ArrayAdapter<String>(getActivity(), R.layout.schemes_spinner_dropdown_item, mAppliedSchemeNames);
		mSchemesSpinner.setAdapter(mSchemeNamesAdapter);
		mSchemesSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mSelecetdSpinnerPosition = position;
				callGetDocumentsAsynTask(position);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	// Sends the temporary ID, the fresh/renewal value and the scheme ID at selectedPosition as GET
	// parameters. For example, choosing the third scheme sends mAppliedSchemeIDs.get(2). The
	// result then goes to parseGetDocumentsBGTResult.
	protected void callGetDocumentsAsynTask(final int selectedPosition) {
		List<NameValuePair> apiParams = new ArrayList<NameValuePair>(1);
		apiParams.add(new BasicNameValuePair("temparoryId", mTempId));
		apiParams.add(new BasicNameValuePair("freshRenewal", FreshRenewal));
		apiParams.add(new BasicNameValuePair("selectedSchemes", mAppliedSchemeIDs.get(selectedPosition)));
		mGetDocumentsBGT = new BackGroundTaskNew(Constants.UPLOAD_DATA_URL, "GET", apiParams) {
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = new ProgressDialog(getActivity());
				// Emptied before every load, so a failed load leaves an empty list rather than the
				// previous scheme's documents.
				mDocumentBeanList.clear();
				// The list shown may wrap the emptied list, so it is told before it lays out again.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				dialog.setMessage("Please wait");
				dialog.show();
				dialog.setCancelable(false);
			}

			@Override
			protected void onPostExecute(JSONObject result) {
				super.onPostExecute(result);
				// The progress dialog is closed before parsing, so any alert from parsing is not
				// shown under it.
				if (dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				parseGetDocumentsBGTResult(result);
			}
		};
		mGetDocumentsBGT.execute();
	}

	// A non-null reply fills mDocumentBeanList and binds a new adapter to it. On a null reply the
	// list stays as cleared in onPreExecute and only a toast appears.
	protected void parseGetDocumentsBGTResult(JSONObject result) {
		if (result != null) {
			parsejsonToArraylist(result);
			adapter = new UploadDocumentsListAdapter(getActivity().getApplicationContext(), mDocumentBeanList);
			mLv_upload_docs.setAdapter(adapter);
		} else {
			Toast.makeText(getActivity(), "server response required if o/p is null", Toast.LENGTH_SHORT).show();
		}

	}

	// Reads the key names from string resources. An entry missing any of the six keys throws a
	// JSONException and is skipped, because the bean is added only after all six setters succeed;
	// the remaining entries are still read. A reply without "documentsBean" shows the server
	// error, and an empty array shows "No Documents".
	private void parsejsonToArraylist(JSONObject json) {
		if (json.has("documentsBean")) {
			JSONArray documents = json.optJSONArray("documentsBean");
			if (documents.length() > 0) {
				for (int i = 0; i < documents.length(); i++) {
					documentBean = new DocumentBean();
					try {
						documentBean.setFieldName(documents.getJSONObject(i).getString(getResources().getString(R.string.field_name)));
						documentBean.setUploadedflag(documents.getJSONObject(i).getString(getResources().getString(R.string.uploaded_flag)));
						documentBean.setFieldCode(documents.getJSONObject(i).getString(getResources().getString(R.string.field_code)));
						documentBean.setDataType(documents.getJSONObject(i).getString(getResources().getString(R.string.data_type)));
						documentBean.setSubmittedPreviously(documents.getJSONObject(i).getString(getResources().getString(R.string.submited_previously)));
						documentBean.setFileTransId(documents.getJSONObject(i).getString(getResources().getString(R.string.file_transaction_id)));
						mDocumentBeanList.add(documentBean);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				Util.showAlert(getActivity(), "", "No Documents", false);
			}
		} else {
			Util.showAlert(getActivity(), "", getResources().getString(R.string.server_error), false);
		}
	}

	// Reads the temporary ID, the fresh/renewal value and the scheme list from the arguments. It
	// copies each scheme's ID and name into the parallel lists, in the same order.
	private void getBundle() {
		mTempId = getArguments().getString("mTempId");
		FreshRenewal = getArguments().getString("FreshRenewal");
		mParsingResultBean = (ArrayList<VerifyLevel>) getArguments().getSerializable("AppliedSchemesListData");
		for (int i = 0; i < mParsingResultBean.size(); i++) {
			mAppliedSchemeIDs.add(mParsingResultBean.get(i).getschemeId());
			mAppliedSchemeNames.add(mParsingResultBean.get(i).getName());
		}
	}

	private void initUI() {
		mSchemesSpinner = (Spinner) rootView.findViewById(R.id.sp_applied_schemes);
		mLv_upload_docs = (ListView) rootView.findViewById(R.id.lv_upload_docs_list);
		// Setting on Touch Listener for handling the touch inside ScrollView
		mLv_upload_docs.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of
				// child view
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_UP:
					// Allow the touch request for parent scroll on touch of
					// child view
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;

				default:
					break;
				}
				// The event is passed to the list by hand, and true is returned so the listener
				// consumes every event itself.
				v.onTouchEvent(event);
				return true;
			}
		});
	}

	// Opens the upload form for one row. exiImgPath is the server-relative path of the previous
	// submission, filedCode goes to the upload request, and mfieldDatatype decides whether the
	// field value row appears. The form's views are stored in shared fields that the picker, the
	// validation and the upload task read later.
	private void showUploadDocsDialog(String maction, String exiImgPath, final String filedCode, final String mfieldDatatype) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		View mInflatView = inflater.inflate(R.layout.document_lists, null);
		dialogBuilder.setView(mInflatView);
		// A document chosen for an earlier dialog does not count for this one.
		bm = null;
		mBtnupload = (Button) mInflatView.findViewById(R.id.mbtupload);
		mBtnuploadcancel = (Button) mInflatView.findViewById(R.id.muploadbtcancel);
		mFieldValueLayout = (LinearLayout) mInflatView.findViewById(R.id.ll_fieldValue);
		mDBLayout = (LinearLayout) mInflatView.findViewById(R.id.ll_dob);
		et_dob = (EditText) mInflatView.findViewById(R.id.dateofbirth);
		et_fieldval = (EditText) mInflatView.findViewById(R.id.fieldval);

		// Image Preview
		ivImage = (ImageView) mInflatView.findViewById(R.id.ivImage); // Image Preview
		tv_getPath = (TextView) mInflatView.findViewById(R.id.getPath);
		tv_getPath.setText(Constants.SERVER_URL + exiImgPath);
		final String image_url = Constants.SERVER_URL + exiImgPath;
		ivImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showImagePreviewDialog(tv_getPath.getText().toString());
			}
		});
		// The check uses contains, so any datatype text with "checkbox" in it hides the field
		// value row.
		if (mfieldDatatype.contains("checkbox")) {
			mFieldValueLayout.setVisibility(View.GONE);
		} else {
			mFieldValueLayout.setVisibility(View.VISIBLE);
		}
		ImageLoader imgLoader = new ImageLoader(getActivity());
	    imgLoader.DisplayImage(image_url, R.drawable.cgg_logo, ivImage);
		final Button mChooseFileBtn = (Button) mInflatView.findViewById(R.id.choosefile);
		// Kept in uploadAlertDialog so the upload status alert can close this form.
		uploadAlertDialog = dialogBuilder.create();
		uploadAlertDialog.setCancelable(false);
		uploadAlertDialog.show();
		mChooseFileBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showcaptureImageDialog();
			}
		});
		mBtnupload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: input fields and chosen image first, then connectivity. The
				// task starts only when both pass.
				if (validateUploadedFields()) {
					if (Util.checkInternetConnection(getActivity())) {
						new UploadFileToServer(filedCode).execute();
					} else {
						Util.showAlert(getActivity(), "",getActivity().getResources().getString(R.string.networkconnection_check), false);
					}
				}
			}
		});
		mBtnuploadcancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadAlertDialog.dismiss();
			}
		});

	}

	// Shows the delete result. OK closes the delete form in deleteAlertDialog, and status 1
	// reloads the documents for the current spinner position; any other status leaves the list as
	// it is.
	public void showAlert(String message, final int status) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message)
		.setTitle("Delete Document Status")
		.setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				deleteAlertDialog.dismiss();
				if(status == 1) {
					callGetDocumentsAsynTask(mSelecetdSpinnerPosition);
				}
			}
		});
		AlertDialog deleteAlert = builder.create();
		deleteAlert.setCancelable(false);
		deleteAlert.show();
	}

	// The open delete form, created in showUploadDocsDeleteDialog and closed by its cancel button
	// or by the delete status alert.
	private AlertDialog deleteAlertDialog;

	// Binds rows to the list given at construction. It holds that list by reference, so later
	// changes to mDocumentBeanList show after a notify.
	class UploadDocumentsListAdapter extends BaseAdapter {

		private ArrayList<DocumentBean> Upload_Documents_List = new ArrayList<DocumentBean>();
		private Context context;
		private LayoutInflater inflater;
		private DocumentBean mLocaldocumentBean;

		public UploadDocumentsListAdapter(Context appContext, ArrayList<DocumentBean> Upload_Documents_List) {
			this.Upload_Documents_List = Upload_Documents_List;
			this.context = appContext;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return Upload_Documents_List.size();
		}

		@Override
		public DocumentBean getItem(int position) {
			return Upload_Documents_List.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row returns 0; nothing here uses item IDs.
			return 0;
		}

		/**
		 * Reuses row views through MyViewHolder. The uploaded flag goes through
		 * Boolean.parseBoolean, so only "true" in any letter case shows the delete row and hides
		 * upload. Any other text, such as "yes" or null, shows upload instead.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			mLocaldocumentBean = Upload_Documents_List.get(position);
			MyViewHolder mViewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.upload_docs_list_row, parent, false);
				mViewHolder = new MyViewHolder(convertView);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (MyViewHolder) convertView.getTag();
			}
			mViewHolder.llDelete.setVisibility(Boolean.parseBoolean(mLocaldocumentBean.getUploadedflag()) ? View.VISIBLE: View.GONE);
			mViewHolder.bt_upload.setVisibility(!Boolean.parseBoolean(mLocaldocumentBean.getUploadedflag()) ? View.VISIBLE : View.GONE);
			mViewHolder.tv_serial_number.setText("(" + (position + 1) + "). ");
			mViewHolder.tv_Name.setText(mLocaldocumentBean.getFieldName());
			// The hidden text views carry the row's path, code, datatype and transfer ID. The
			// click listeners below read these from the holder.
			mViewHolder.tv_previousImg.setText(mLocaldocumentBean.getSubmittedPreviously());
			mViewHolder.tv_filedCode.setText(mLocaldocumentBean.getFieldCode());
			mViewHolder.tv_filedDataType.setText(mLocaldocumentBean.getDataType());
			mViewHolder.tv_file_trasfer_id.setText(mLocaldocumentBean.getFileTransId());

			final MyViewHolder holder = mViewHolder;
			// Listeners are set again on every bind, so a recycled row acts on the document it
			// currently shows.
			mViewHolder.tv_Name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showImageDisplayDialog(holder.tv_previousImg.getText().toString());
				}
			});
			mViewHolder.bt_upload.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showUploadDocsDialog("upload", holder.tv_previousImg.getText().toString(), holder.tv_filedCode.getText().toString(), holder.tv_filedDataType.getText().toString());
				}
			});
			mViewHolder.bt_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showUploadDocsDeleteDialog("delete", holder.tv_file_trasfer_id.getText().toString(), holder.tv_previousImg.getText().toString());
				}
			});
			return convertView;
		}

		/**
		 * Shows the document at SERVER_URL plus the given path, with cgg_logo as the placeholder.
		 * It also points the shared ivImage and image_url fields at this dialog.
		 */
		protected void showImageDisplayDialog(String exiImgPath) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
			View mInflatView = inflater.inflate(R.layout.activity_showimage, null);
			dialogBuilder.setView(mInflatView);
			mBtnOk = (Button) mInflatView.findViewById(R.id.mbtok);
			ivImage = (ImageView) mInflatView.findViewById(R.id.ivImageshow);

			image_url = Constants.SERVER_URL + exiImgPath;
			ImageLoader imgLoader = new ImageLoader(getActivity());
		    imgLoader.DisplayImage(image_url, R.drawable.cgg_logo, ivImage);
		    
			final AlertDialog alertDialog = dialogBuilder.create();
			alertDialog.setCancelable(false);
			alertDialog.show();
			mBtnOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
		}

		/**
		 * Asks for confirmation first. YES builds the delete form, which needs a date of birth
		 * before calling deleteUploadDocuments with this row's transfer ID. NO only closes the
		 * prompt.
		 */
		private void showUploadDocsDeleteDialog(String maction, final String mFileTrasferId, final String exiImgPath) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Confirm Delete...");
			builder.setMessage("Are you sure you want delete document?");

			// Yes button clicked
			builder.setPositiveButton("YES",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					LayoutInflater inflater = getActivity().getLayoutInflater();
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
					View mInflatView = inflater.inflate(R.layout.activity_delete, null);
					dialogBuilder.setView(mInflatView);
					// Stored in a field because deleteUploadDocuments reads the typed date of
					// birth from it after validation.
					et_delete_dob = (EditText) mInflatView.findViewById(R.id.delete_dateofbirth);
					mBtndelete = (Button) mInflatView.findViewById(R.id.mbtdelete);
					mBtncancel = (Button) mInflatView.findViewById(R.id.mbtcancel);
					tv_getPath = (TextView) mInflatView.findViewById(R.id.getPath);
					tv_getPath.setText(Constants.SERVER_URL + exiImgPath);
					// Image Preview
					ivImage = (ImageView) mInflatView.findViewById(R.id.ivImage);
					image_url = Constants.SERVER_URL + exiImgPath;
					ivImage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showImagePreviewDialog(tv_getPath.getText().toString());
						}
					});
					ImageLoader imgLoader = new ImageLoader(getActivity());
				    imgLoader.DisplayImage(image_url, R.drawable.cgg_logo, ivImage);
					deleteAlertDialog = dialogBuilder.create();
					deleteAlertDialog.setCancelable(false);
					deleteAlertDialog.show();
					mBtndelete.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (validateDeletedFields()) {
								if (Util.checkInternetConnection(getActivity())) {
									deleteUploadDocuments(mFileTrasferId);
								} else {
									Util.showAlert(getActivity(), "",getActivity().getResources().getString(R.string.networkconnection_check), false);
								}
							}
						}

						// Only the empty check trims. The length check counts raw characters, so
						// "0101200" (7) fails with dob_length, and an 8-character value with
						// spaces passes.
						private boolean validateDeletedFields() {
							boolean valid = false;
							if (et_delete_dob.getText().toString().trim().length() == 0) {
								mError = getResources().getString(R.string.upload_date_of_birth);
								setFocus(et_delete_dob, getResources().getString(R.string.upload_date_of_birth));
							} else if (et_delete_dob.length() != 8) {
								mError = getResources().getString(R.string.dob_length);
								setFocus(et_delete_dob, getResources().getString(R.string.dob_length));
							} else {
								valid = true;
							}
							return valid;
						}
					});
					mBtncancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteAlertDialog.dismiss();
						}
					});
				}
			});

			// No button clicked here
			builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();

		}

		/**
		 * Expects the 8 characters that validateDeletedFields allowed and splits them as 2, 2 and
		 * 4 with slashes. For example, "01022000" becomes "01/02/2000". It then sends the
		 * temporary ID, transfer ID and date to DELETE_URL and hands the reply to
		 * parseDeleteDocsList.
		 */
		protected void deleteUploadDocuments(final String mFileTrasferId) {
			mDeleteDob = et_delete_dob.getText().toString();
			mDeleteDob = mDeleteDob.substring(0, 2) + "/" + mDeleteDob.substring(2, 4) + "/" + mDeleteDob.substring(4, 8);
			CGGLog.d("DOB", "========DateofBirth=========" + mDeleteDob);
			apiParams = new ArrayList<NameValuePair>(1);
			apiParams.add(new BasicNameValuePair("temparoryId", mTempId));
			apiParams.add(new BasicNameValuePair("fileTransId", mFileTrasferId));
			apiParams.add(new BasicNameValuePair("dateofBirth", mDeleteDob));
			mdeleteDocsBGT = new BackGroundTaskNew(Constants.DELETE_URL, "GET", apiParams) {
				private ProgressDialog dialog;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					dialog = new ProgressDialog(getActivity());
					dialog.setMessage("Please wait");
					dialog.show();
					dialog.setCancelable(false);
				}

				@Override
				protected void onPostExecute(JSONObject result) {
					super.onPostExecute(result);
					if (dialog.isShowing()) {
						dialog.dismiss();
						dialog = null;
					}
					parseDeleteDocsList(result);

				}
			};
			mdeleteDocsBGT.execute();
			CGGLog.d("FTID", mFileTrasferId);

		}

		/**
		 * On a reply with both fields, its "message" text and "status" number go to showAlert,
		 * where status 1 reloads the list.
		 */
		private void parseDeleteDocsList(JSONObject result) {
			try {
				showAlert(result.getString("message"), result.getInt("status"));
			} catch (Exception e) {
				// No reply, or one without its message or status: the server error is shown, and its
				// OK closes the delete dialog.
				e.printStackTrace();
				showAlert(getResources().getString(R.string.server_error), 0);
			}
		}
		/**
		 * Parameter list for the delete request, rebuilt on each call.
		 */
		private List<NameValuePair> apiParams;
		private JSONObject mOutPut;
		private String mErrorString, resultStatusData;
		private BackGroundTaskNew mdeleteDocsBGT;

	}

	// Caches one row's views so getView does not search the layout again on reuse.
	private class MyViewHolder {
		private TextView tv_serial_number, tv_Name, tv_filedCode, tv_filedDataType, tv_file_trasfer_id, tv_previousImg;
		private ImageButton bt_upload, bt_delete;
		private LinearLayout llDelete;

		public MyViewHolder(View item) {
			this.tv_Name = (TextView) item.findViewById(R.id.document_tv);
			this.tv_serial_number = (TextView) item.findViewById(R.id.tv_document_number);
			this.tv_previousImg = (TextView) item.findViewById(R.id.schemes_submittedprevious_img);
			this.tv_filedCode = (TextView) item.findViewById(R.id.tv_fieldcode);
			this.tv_filedDataType = (TextView) item.findViewById(R.id.tv_fielddatatype);
			this.tv_file_trasfer_id = (TextView) item.findViewById(R.id.tv_file_trasfer_id);
			this.bt_upload = (ImageButton) item.findViewById(R.id.upload);
			this.bt_delete = (ImageButton) item.findViewById(R.id.delete);
			this.llDelete = (LinearLayout) item.findViewById(R.id.delete_ll);

		}
	}
	
	// The view is cast to TextView, so only TextView subclasses such as the date EditTexts may be
	// passed.
	protected void setFocus(final View view, final String errorMsg) {
		view.requestFocus();
		((TextView) view).setError(errorMsg);
	}

	@SuppressLint("NewApi")
	private void showImagePreviewDialog(String imgURL) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		final AlertDialog dialog = builder.create();
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogLayout = inflater.inflate(R.layout.activity_imagepreview, null);
		ImageView mLargeImage = (ImageView) dialogLayout.findViewById(R.id.ivImagepreview);
		if (imgURL.contains("http://")) {
			ImageLoader imgLoader = new ImageLoader(getActivity());
			imgLoader.DisplayImage(imgURL, R.drawable.cgg_logo, mLargeImage);
		} else {
			File imgFile = new File(imgURL);
			if (imgFile.exists()) {
				Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				mLargeImage.setImageBitmap(myBitmap);
			}
		}
		dialog.setView(dialogLayout);
		// Requested before show, since a window feature can only be set before the dialog's
		// content exists.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.show();
		// Listener
		dialog.setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {

			}
		});
	}

	// Checks in order: a non-blank date, exactly 8 characters, then a decoded image in bm. For
	// example, a valid date with no pick hides the keyboard and shows the "Please Choose Document"
	// toast.
	private boolean validateUploadedFields() {
		boolean valid = false;
		if (et_dob.getText().toString().trim().length() == 0) {
			mError = getResources().getString(R.string.upload_date_of_birth);
			setFocus(et_dob, getResources().getString(R.string.upload_date_of_birth));
		} else if (et_dob.length() != 8) {
			mError = getResources().getString(R.string.dob_length);
			setFocus(et_dob, getResources().getString(R.string.dob_length));
		} else if (bm == null) {
			 InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
			 imm.hideSoftInputFromWindow(ivImage.getWindowToken(), 0);
			Toast.makeText(getActivity(), "Please Choose Document", Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}

	// Each radio choice acts at once and closes the chooser. Launching through the fragment's
	// startActivityForResult sends the result to this fragment's onActivityResult.
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void showcaptureImageDialog() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		View mInflatView = inflater.inflate(R.layout.activity_choosedocuments, null);
		dialogBuilder.setView(mInflatView);
		final AlertDialog alertDialog = dialogBuilder.create();
		rg = (RadioGroup) mInflatView.findViewById(R.id.rg);
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			Intent intent;
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.takefromgal:
					intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					// Intent Code
					startActivityForResult(intent, SELECT_FILE);
					alertDialog.dismiss();
					break;
				case R.id.captureimg: 
					// capture image
					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Stored in the field because the camera result intent does not carry this
					// path back. onActivityResult reads it from fileUri.
					fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
					startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
					alertDialog.dismiss();
					break;
				case R.id.cancel:
					alertDialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
		alertDialog.show();
	}

	protected Uri getOutputMediaFileUri(int type) {
		// No file when the storage folder cannot be made; the capture result is then ignored.
		File file = getOutputMediaFile(type);
		return file == null ? null : Uri.fromFile(file);
	}

	// Builds a path under the public Pictures folder, in an "AndroidFileUpload" subfolder, named
	// IMG_ plus a yyyyMMdd_HHmmss stamp plus ".jpg". Any type other than MEDIA_TYPE_IMAGE, or a
	// folder that cannot be made, yields null.
	private File getOutputMediaFile(int type) {
		File file = null;
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"AndroidFileUpload");
		if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault()).format(new Date());
			if (type == MEDIA_TYPE_IMAGE) {
				file = new File(mediaStorageDir.getPath() + File.separator+ "IMG_" + timeStamp + ".jpg");
			}
		} 
		return file;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Choose from gallery
		if (requestCode == SELECT_FILE) {
			if (resultCode == Activity.RESULT_OK) {
				onSelectFromGalleryResult(data);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(getActivity(), "User cancelled image capture",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), "Sorry! Failed to capture image",
						Toast.LENGTH_SHORT).show();
			}
		}
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				if (fileUri != null) {
					// Puts the captured file's path into tv_getPath so the upload sends this file.
					tv_getPath.setText(fileUri.getPath());
					ivImage.setVisibility(View.VISIBLE);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes one pixel in 8 per side. For example, a 4000×3000 photo becomes a
					// 500×375 preview in bm.
					options.inSampleSize = 8;
					bm = BitmapFactory
							.decodeFile(fileUri.getPath(), options);
					ivImage.setImageBitmap(bm);
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(getActivity(), "User cancelled image capture",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), "Sorry! Failed to capture image",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// Uploads the chosen file for one field code. It reads dialog text on the UI thread in
	// onPreExecute, posts in the background, and reports the result through its own status alert.
	private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
		private ProgressDialog dialog;
		private int selectedPosition;
		private String mFieldcode;
		private String mDOB , FieldValue;

		public UploadFileToServer(String fieldCode) {
			this.mFieldcode = fieldCode;
			// Upload for the scheme currently chosen in the spinner
			this.selectedPosition = mSelecetdSpinnerPosition;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage("Please wait");
			dialog.show();
			dialog.setCancelable(false);
			ImagePath = tv_getPath.getText().toString();
			FieldValue = et_fieldval.getText().toString();
			mDOB = et_dob.getText().toString();
			// Assumes the 8 validated characters and reshapes them as 2/2/4. For example,
			// "15081999" becomes "15/08/1999".
			mDOB = mDOB.substring(0, 2) + "/" + mDOB.substring(2, 4) + "/"+ mDOB.substring(4, 8);
			CGGLog.d("Upload DOB", "" + mDOB);
		}

		@Override
		protected String doInBackground(Void... params) {
			return uploadFile();
		}

		@SuppressWarnings("deprecation")
		private String uploadFile() {
			String responseString = null;
			String encodedFieldValue;
			String encodedDob;
			try {
				encodedFieldValue = URLEncoder.encode(FieldValue, "UTF-8");
				encodedDob = URLEncoder.encode(mDOB, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return e.toString();
			}
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(Constants.UPLOAD_URL
					+ "temparoryId=" + mTempId
					+ "&fieldCode=" + mFieldcode
					+ "&selectedSchemes=" + mAppliedSchemeIDs.get(selectedPosition)
					+ "&filedValue=" + encodedFieldValue 
					+ "&dateofBirth=" + encodedDob);
			try {
				AndroidMultiPartEntity entity = new AndroidMultiPartEntity(new AndroidMultiPartEntity.ProgressListener() {
					@Override
					public void transferred(long num) {
						// Percentage of bytes sent. For example, 50,000 of 200,000 bytes publishes
						// 25.
						publishProgress((int) ((num / (float) totalSize) * 100));
					}
				});
				File sourceFile = new File(ImagePath);
				entity.addPart("file", new FileBody(sourceFile));
				// Set after the file part is added, so the length includes the file before any
				// bytes are sent.
				totalSize = entity.getContentLength();
				httppost.setEntity(entity);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity r_entity = response.getEntity();
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200) {
					responseString = EntityUtils.toString(r_entity);
				} else {
					responseString = "Error occurred! Http Status Code: " + statusCode;
				}
			} catch (ClientProtocolException e) {
				responseString = e.toString();
			} catch (IOException e) {
				responseString = e.toString();
			} finally {
				// Runs on success and on failure, releasing the client's connections for each
				// upload.
				httpclient.getConnectionManager().shutdown();
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
			try {
				JSONObject mOutPut = new JSONObject(result);
				showAlert(mOutPut.getString("returnObj"), mOutPut.getInt("status"));
			} catch (Exception e) {
				// A failed upload's text (an HTTP status or an I/O error) is shown as it is.
				e.printStackTrace();
				showAlert(result, 0);
			}
		}

		/**
		 * OK closes the upload form and reloads on status 1, using the spinner position at the
		 * time OK is pressed.
		 */
		public void showAlert(String message, final int status) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(message).setTitle("Upload Document Status").setCancelable(false)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					uploadAlertDialog.dismiss();
					if(status == 1) {
						callGetDocumentsAsynTask(mSelecetdSpinnerPosition);
					}
				}
			});
			AlertDialog uploadAlert = builder.create();
			uploadAlert.setCancelable(false);
			uploadAlert.show();
		}
	}

	// Looks up the picked image's file path through the MediaStore DATA column, first reading only
	// its size. It then decodes a preview scaled by a power of two. The path goes into tv_getPath
	// so the upload sends this file.
	@SuppressWarnings("deprecation")
	private void onSelectFromGalleryResult(Intent data) {
		Uri selectedImageUri = data.getData();
		String[] projection = { MediaColumns.DATA };
		Cursor cursor = getActivity().managedQuery(selectedImageUri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
		cursor.moveToFirst();
		selectedImagePath = cursor.getString(column_index);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(selectedImagePath, options);
		final int REQUIRED_SIZE = 200;
		int scale = 1;
		// Doubles the scale while halving again would keep both sides at least 200. For example,
		// 1600×1200: scale 2, then 4; at 4 the height gives 150, so it stops, and the preview is
		// 400×300.
		while (options.outWidth / scale / 2 >= REQUIRED_SIZE
				&& options.outHeight / scale / 2 >= REQUIRED_SIZE)
			scale *= 2;
		options.inSampleSize = scale;
		options.inJustDecodeBounds = false;
		bm = BitmapFactory.decodeFile(selectedImagePath, options);
		ivImage.setImageBitmap(bm);
		tv_getPath.setText(selectedImagePath);

	}
	
	// YES replaces this screen with the schemes list, and NO only closes the prompt.
	private void showGoToSchemesDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setMessage("Are you sure you want to goto Schemes screen?");
		alertDialog.setPositiveButton("YES",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				movingToSchemesListFragment();
			}
		});
		alertDialog.setNegativeButton("NO",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
	
}
