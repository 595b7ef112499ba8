/*
 * Fetches the documents an applicant must supply for an applied scheme, lists them with an upload
 * or edit button per row, and posts a chosen image for one document to the server. onCreateView
 * reads the two ids from the arguments and starts the fetch; its JSON reply is parsed into
 * mDocumentBeanList, which the adapter wraps. A row button opens a dialog that rebinds the
 * fragment's shared view fields and clears bm. A gallery or camera pick returns through
 * onActivityResult, which fills bm and the path text. UPLOAD checks bm, then UploadFileToServer
 * reads those shared views, posts the file, and on status 1 triggers a fresh fetch of the list.
 */
package ind.gov.nsp.schemes.uploaddocuments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import ind.gov.nsp.BaseFragment;
import ind.gov.nsp.R;
import ind.gov.nsp.loadimg.ImageLoader;
import ind.gov.nsp.projectconfig.Constants;
import ind.gov.nsp.utils.BackGroundTaskNew;
import ind.gov.nsp.utils.Util;

import java.io.File;
import java.io.IOException;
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

@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class UploadDocumetsListFragment extends BaseFragment {

	private View rootView;
	/**
	 * Fetch task, rebuilt on every call to callGetDocumentsAsynTask, including the reload after a
	 * successful upload.
	 */
	private BackGroundTaskNew mGetDocumentsBGT;
	private UploadDocumentsListAdapter adapter;
	/**
	 * Scratch bean for parsing; each array element gets a new instance before it is added to the
	 * list.
	 */
	private DocumentBean documentBean;
	private ListView Lv_upload_docs;
	/**
	 * Request codes that onActivityResult uses to tell a camera result (100) from a gallery result
	 * (1).
	 */
	public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	public static final int SELECT_FILE = 1;
	/**
	 * Target file of the last camera capture, set when the camera intent is started and read when
	 * its result arrives; null when no file could be made.
	 */
	private Uri fileUri;
	private RadioGroup rg;
	private String selectedImagePath;
	/**
	 * These views belong to the upload dialog opened most recently, because each
	 * showUploadDocsDialog call rebinds them; picks and uploads always act on that dialog.
	 */
	private ImageView ivImage;
	private TextView tv_getPath;
	private LinearLayout mFieldValueLayout;
	/**
	 * Decoded preview of the picked image; being non-null is the only condition
	 * validateUploadedFields checks before an upload.
	 */
	private Bitmap bm;
	private EditText et_fieldval;
	/**
	 * Set to the multipart length just before the request, so the progress listener has a
	 * denominator.
	 */
	private long totalSize = 0;
	private String ImagePath;
	/**
	 * The only type for which getOutputMediaFile creates a file; any other value yields null.
	 */
	public static final int MEDIA_TYPE_IMAGE = 2;
	/**
	 * The same list object is passed to each adapter, so clearing or refilling it here changes
	 * what the list shows.
	 */
	private ArrayList<DocumentBean> mDocumentBeanList = new ArrayList<DocumentBean>();
	private String mTempId;
	private String mSchemeId;

	/** The system recreates the fragment through this constructor; its arguments keep the values. */
	public UploadDocumetsListFragment() {
	}

	/**
	 * mTempID is sent as registrationId and temparoryId. schemeID is sent as appliedSchemesId and
	 * selectedSchemes. Both are kept in the arguments Bundle.
	 */
	public UploadDocumetsListFragment(String mTempID, String schemeID) {
		// The keys must match those read back in onCreateView.
		Bundle args = new Bundle();
		args.putString("mTempId", mTempID);
		args.putString("mSchemeId", schemeID);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.upload_documents_list, container,
				false);
		// A key missing from the arguments gives null, which is then sent unchanged as a request
		// parameter.
		mTempId = getArguments().getString("mTempId");
		mSchemeId = getArguments().getString("mSchemeId");
		// The views are bound before the fetch starts, because parsing the reply sets the adapter
		// on Lv_upload_docs.
		initUI();
		// Without a connection no fetch runs and the list stays empty.
		if (Util.checkInternetConnection(mBaseActivity)) {
			// Get Documents /Schemes API
			callGetDocumentsAsynTask();
		} else {
			Util.showAlert(mBaseActivity, "", mBaseActivity.getResources()
					.getString(R.string.networkconnection_check), false);
		}
		return rootView;

	}

	/**
	 * this method is to call Get Documents AsyCtask
	 */
	private void callGetDocumentsAsynTask() {
		// The fetch sends the temporary id as registrationId and the scheme id as
		// appliedSchemesId.
		List<NameValuePair> apiParams = new ArrayList<NameValuePair>(1);
		apiParams.add(new BasicNameValuePair("registrationId",
				this.mTempId));
		apiParams.add(new BasicNameValuePair("appliedSchemesId",
				this.mSchemeId));
		mGetDocumentsBGT = new BackGroundTaskNew(Constants.UPLOAD_DATA_URL,
				"GET", apiParams) {
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = new ProgressDialog(mBaseActivity);
				// The list is cleared before each fetch because the same list is refilled when it
				// is reloaded after an upload. Without this, entries would appear twice. The list
				// shown may wrap it, so it is told before it lays out again.
				mDocumentBeanList.clear();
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
				// The progress dialog is dismissed before parsing, so any alert raised while
				// parsing is not hidden behind it.
				if (dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				parseGetDocumentsBGTResult(result);
			}
		};
		mGetDocumentsBGT.execute();
	}

	/**
	 * This method is parse the data that is fetched from Get Docs API
	 * 
	 * @param result
	 */
	private void parseGetDocumentsBGTResult(JSONObject result) {
		// On a null reply only a toast is shown, and the list stays as cleared in onPreExecute.
		if (result != null) {
			parsejsonToArraylist(result);
			// A new adapter is built on every successful fetch, always around the same
			// mDocumentBeanList.
			adapter = new UploadDocumentsListAdapter(mBaseActivity
					.getApplicationContext(), mDocumentBeanList);
			Lv_upload_docs.setAdapter(adapter);
		} else {
			Toast.makeText(mBaseActivity,
					"srever response required if o/p is null",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void initUI() {
		setTitle("SCHEMES");
		Lv_upload_docs = (ListView) rootView.findViewById(R.id.lv_upload_docs);
		// On touch down the parent is asked not to intercept, so this list can scroll inside a
		// scrolling parent; on touch up the parent may intercept again. Passing the event to the
		// list and returning true means the list itself handles every touch.
		Lv_upload_docs.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				v.onTouchEvent(event);
				return true;
			}
		});
	}

	/**
	 * Parses the documents of the server response into the documents list
	 * 
	 * @param jsonObject
	 */
	private void parsejsonToArraylist(JSONObject jsonObject) {
		// Three outcomes: a missing key shows the server error alert, an empty array shows "No
		// Documents", and otherwise each element is read.
		if (jsonObject.has("documentsBean")) {
			JSONArray documentsArray = jsonObject
					.optJSONArray("documentsBean");
			if (documentsArray.length() > 0) {
				for (int i = 0; i < documentsArray.length(); i++) {
					documentBean = new DocumentBean();
					// The JSON keys come from string resources. getString throws when a key is
					// missing, so that one entry is skipped while the others are still added.
					try {
						documentBean
								.setFieldName(documentsArray
										.getJSONObject(i)
										.getString(
												getResources().getString(
														R.string.field_name)));
						documentBean
								.setUploadedflag((documentsArray
										.getJSONObject(i)
										.getString(
												getResources().getString(
														R.string.uploaded_flag))));
						documentBean.setFieldCode(documentsArray
								.getJSONObject(i)
								.getString(
										getResources().getString(
												R.string.field_code)));
						documentBean.setDataType(documentsArray.getJSONObject(i)
								.getString(getResources().getString(R.string.data_type)));
						documentBean
								.setSubmittedPreviously((documentsArray
										.getJSONObject(i)
										.getString(
												getResources().getString(
														R.string.submited_previously))));
						// An entry is added only after all five of its fields have been read.
						mDocumentBeanList.add(documentBean);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			} else {
				// No Docs/images to show to show alert
				Util.showAlert(mBaseActivity, "", "No Documents", false);
			}
		} else {
			// No DocumentsBean Object key received
		Util.showAlert(mBaseActivity, "", "" + getResources().getString(R.string.server_error),
				false);
		}
	}

	/**
	 * Binds each document bean to a row and owns the dialogs for uploading, previewing and
	 * choosing an image; it writes the fragment's shared fields as those dialogs open.
	 */
	class UploadDocumentsListAdapter extends BaseAdapter {
		/**
		 * Holds the list reference it is given, not a copy of it.
		 */
		private ArrayList<DocumentBean> Upload_Documents_List = new ArrayList<DocumentBean>();
		private Context context;
		private LayoutInflater inflater;
		/**
		 * Overwritten on every getView call, so the click listeners read the row's text views
		 * instead of this field.
		 */
		private DocumentBean mLocaldocumentBean;
		/**
		 * Set when validation fails and shown when UPLOAD is pressed.
		 */
		private String mErrorString;

		public UploadDocumentsListAdapter(Context context,
				ArrayList<DocumentBean> Upload_Documents_List) {
			this.Upload_Documents_List = Upload_Documents_List;
			this.context = context;
			inflater = LayoutInflater.from(this.context);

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
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			mLocaldocumentBean = Upload_Documents_List.get(position);
			final MyViewHolder mViewHolder;
			// Rows are reused: a new row is inflated only when none is given, and its holder is
			// kept in the view tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.upload_docs_list_row,
						parent, false);
				mViewHolder = new MyViewHolder(convertView);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (MyViewHolder) convertView.getTag();
			}
			// Boolean.parseBoolean accepts only "true" in any case, so "TRUE" shows the edit area,
			// while "1", "yes" or null show the upload button.
			mViewHolder.llEdit.setVisibility(Boolean
					.parseBoolean(mLocaldocumentBean.getUploadedflag()) ? View.VISIBLE
					: View.GONE);
			mViewHolder.bt_upload.setVisibility(Boolean
					.parseBoolean(mLocaldocumentBean.getUploadedflag()) ? View.GONE
					: View.VISIBLE);
			// Position 0 is shown as "(1). ".
			mViewHolder.tv_serial_number.setText("(" + (position + 1)
					+ "). ");
			mViewHolder.tv_Name.setText(mLocaldocumentBean.getFieldName());
			mViewHolder.tv_previousImg
					.setText(mLocaldocumentBean.getSubmittedPreviously());
			// for upload purpose
			mViewHolder.tv_filedCode.setText(mLocaldocumentBean.getFieldCode());
			// The field code and data type are kept in row views so the click listeners can read
			// them back when tapped.
			mViewHolder.tv_filedDataType.setText(mLocaldocumentBean
					.getDataType());
			// The listeners read the holder's text at click time, so they get whatever this row
			// was last bound to.
			final MyViewHolder holder = mViewHolder;
			mViewHolder.bt_upload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The action string only chooses the positive button label; the upload and
					// edit buttons otherwise behave the same.
					showUploadDocsDialog("upload", holder.tv_previousImg
							.getText().toString(), holder.tv_filedCode.getText().toString(), holder.tv_filedDataType.getText().toString());
				}
			});
			mViewHolder.bt_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showUploadDocsDialog("edit", holder.tv_previousImg
							.getText().toString(), holder.tv_filedCode.getText().toString(), holder.tv_filedDataType.getText().toString());
				}
			});
			return convertView;
		}

		/**
		 * Builds the per-document dialog: it rebinds the shared views to this dialog, shows the
		 * existing server image, and lets the positive button start the upload for filedCode.
		 */
		private void showUploadDocsDialog(String maction, String exiImgPath,
				final String filedCode, String mfieldDatatype) {
			final AlertDialog alertDialog;
			LayoutInflater inflater = mBaseActivity.getLayoutInflater();
			final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					mBaseActivity);
			View mInflatView = inflater.inflate(R.layout.document_lists, null);
			dialogBuilder.setView(mInflatView);
			// A document chosen for an earlier dialog does not count for this one.
			bm = null;
			mFieldValueLayout = (LinearLayout) mInflatView
					.findViewById(R.id.ll_fieldValue);
			et_fieldval = (EditText) mInflatView.findViewById(R.id.fieldval);
			ivImage = (ImageView) mInflatView.findViewById(R.id.ivImage);
			tv_getPath = (TextView) mInflatView.findViewById(R.id.getPath);
			// This text holds the existing file's URL until a pick replaces it. Since bm was just
			// cleared, upload needs a new pick, and each pick that sets bm also replaces this
			// text.
			tv_getPath.setText("https://registrations.example/" + exiImgPath);
			String image_url = "https://registrations.example/" + exiImgPath;
			ivImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The preview uses the current path text, so it shows the server image or the
					// newly picked local file.
					showImagePreviewDialog(tv_getPath.getText().toString());

				}
			});
			// A data type containing "checkbox" hides the value field; its text is still read at
			// upload and is empty unless typed.
			if (mfieldDatatype.contains("checkbox")) {
				mFieldValueLayout.setVisibility(LinearLayout.GONE);
			} else {
				mFieldValueLayout.setVisibility(LinearLayout.VISIBLE);
			}
			// The server copy is loaded with cgg_logo as the placeholder.
			ImageLoader imgLoader = new ImageLoader(mBaseActivity);
			imgLoader.DisplayImage(image_url, R.drawable.cgg_logo, ivImage);
			Button mChooseFileBtn = (Button) mInflatView
					.findViewById(R.id.choosefile);
			mChooseFileBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showcaptureImageDialog();
				}
			});
			dialogBuilder.setPositiveButton(
					maction.equalsIgnoreCase("edit") ? "UPDATE" : "UPLOAD",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Order of checks: a chosen image, then connectivity, then the upload
							// task for this field code.
							if (validateUploadedFields()) {
								if (Util.checkInternetConnection(mBaseActivity)) {
									new UploadFileToServer(filedCode).execute();
								} else {
									Util.showAlert(mBaseActivity, "",
											mBaseActivity.getResources()
													.getString(
															R.string.networkconnection_check),
											false);
								}

							} else {
								Util.showAlert(mBaseActivity, "", mErrorString,
										false);
							}
						}
					});
			dialogBuilder.setNegativeButton("CANCEL",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			alertDialog = dialogBuilder.create();
			// Not cancelable, so only the UPLOAD/UPDATE and CANCEL buttons close it.
			alertDialog.setCancelable(false);
			alertDialog.show();
		}

		/**
		 * This method is to show Preview image like fullimage
		 * 
		 * @param mGallaryPath
		 */
		private void showImagePreviewDialog(String mGallaryPath) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);

			builder.setNegativeButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});

			AlertDialog dialog = builder.create();
			LayoutInflater inflater = mBaseActivity.getLayoutInflater();
			View dialogLayout = inflater.inflate(
					R.layout.activity_imagepreview, null);
			ImageView mLargeImage = (ImageView) dialogLayout
					.findViewById(R.id.ivImagepreview);
			if (mGallaryPath.contains("https://")) {
				ImageLoader imgLoader = new ImageLoader(mBaseActivity);
				imgLoader.DisplayImage(mGallaryPath, R.drawable.cgg_logo,
						mLargeImage);
			} else {
				File imgFile = new File(mGallaryPath);
				if (imgFile.exists()) {
					Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
							.getAbsolutePath());
					mLargeImage.setImageBitmap(myBitmap);
				}
			}

			dialog.setView(dialogLayout);
			// The title feature is requested before show, which is when the window is set up.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.show();

			dialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialog) {

				}
			});

		}

		/**
		 * 
		 * Validation Added for dynamic item
		 * 
		 * @return
		 */
		private boolean validateUploadedFields() {
			// Only checks that an image was decoded; the field value is not validated.
			boolean valid = true;
			if (bm == null) {
				mErrorString = "Please Choose Document";
				valid = false;
			}
			return valid;
		}

		/**
		 * Source picker: choosing a radio option acts as a button, starting the chosen intent and
		 * dismissing the picker.
		 */
		protected void showcaptureImageDialog() {
			final AlertDialog alertDialog;
			LayoutInflater inflater = mBaseActivity.getLayoutInflater();
			final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					mBaseActivity);
			View mInflatView = inflater.inflate(
					R.layout.activity_choosedocuments, null);
			dialogBuilder.setView(mInflatView);
			alertDialog = dialogBuilder.create();
			rg = (RadioGroup) mInflatView.findViewById(R.id.rg);
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				Intent intent;

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.takefromgal:
						intent = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

						intent.setType("image/*");
						// Started from the fragment, so the result comes back to this fragment's
						// onActivityResult with SELECT_FILE.
						startActivityForResult(intent, SELECT_FILE);
						alertDialog.dismiss();
						break;
					case R.id.captureimg:
						intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes to this file, and the result handler reads the image
						// from its path.
						fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

						// set the image file name
						intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
						startActivityForResult(intent,
								CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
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
			alertDialog.setCancelable(false);
			alertDialog.show();
		}

		/**
		 * Used to create the file uri for a captured image
		 * 
		 * @param type
		 * @return
		 */
		protected Uri getOutputMediaFileUri(int type) {
			// No file when the storage folder cannot be made; the capture result is then ignored.
			File file = getOutputMediaFile(type);
			return file == null ? null : Uri.fromFile(file);
		}

		/**
		 * creating file uri to store image/video
		 */
		private File getOutputMediaFile(int type) {

			// Builds a file under Pictures/AndroidFileUpload named IMG_ plus a yyyyMMdd_HHmmss
			// timestamp and .jpg; it returns null if the folder is missing and cannot be created,
			// or if the type is not MEDIA_TYPE_IMAGE.
			File mediaFile = null;
			// External sdcard location
			File mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"AndroidFileUpload");

			// Create the storage directory if it does not exist
			if (mediaStorageDir.exists() ? true : mediaStorageDir.mkdirs()) {
				// Create a media file name
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
						Locale.getDefault()).format(new Date());
				if (type == MEDIA_TYPE_IMAGE) {
					mediaFile = new File(mediaStorageDir.getPath()
							+ File.separator + "IMG_" + timeStamp + ".jpg");
				}

			}
			return mediaFile;
		}

		/**
		 * Caches the row's views so recycled rows skip findViewById.
		 */
		private class MyViewHolder {
			private TextView tv_Name, tv_serial_number, tv_previousImg,
					tv_filedCode, tv_filedDataType;
			private ImageButton bt_upload, bt_edit;
			private LinearLayout llEdit;

			public MyViewHolder(View item) {
				tv_Name = (TextView) item.findViewById(R.id.document_tv);
				tv_serial_number = (TextView) item
						.findViewById(R.id.tv_document_number);
				tv_previousImg = (TextView) item
						.findViewById(R.id.schemes_submittedprevious_img);
				tv_filedCode = (TextView) item.findViewById(R.id.tv_fieldcode);
				tv_filedDataType = (TextView) item
						.findViewById(R.id.tv_fielddatatype);
				bt_upload = (ImageButton) item.findViewById(R.id.upload);
				bt_edit = (ImageButton) item.findViewById(R.id.update);
				llEdit = (LinearLayout) item.findViewById(R.id.edit_ll);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The two request codes are checked separately; each reports cancel and failure with its
		// own toast.
		if (requestCode == SELECT_FILE) {
			if (resultCode == Activity.RESULT_OK) {
				onSelectFromGalleryResult(data);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// user cancelled Image capture
				Toast.makeText(mBaseActivity,
						"User cancelled image capture", Toast.LENGTH_SHORT)
						.show();
			} else {
				// failed to capture image
				Toast.makeText(mBaseActivity, "Sorry! Failed to capture image",
						Toast.LENGTH_SHORT).show();
			}
		}
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				// A null fileUri means no capture file was made, so the result is ignored and bm
				// stays unset.
				if (fileUri != null) {
					tv_getPath.setText(fileUri.getPath());
					ivImage.setVisibility(View.VISIBLE);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A sample size of 8 shrinks each side eightfold, so a 4000x3000 photo decodes
					// to 500x375.
					options.inSampleSize = 8;
					bm = BitmapFactory.decodeFile(fileUri.getPath(), options);
					ivImage.setImageBitmap(bm);
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// user cancelled Image capture
				Toast.makeText(mBaseActivity,
						"User cancelled image capture", Toast.LENGTH_SHORT)
						.show();
			} else {
				// failed to capture image
				Toast.makeText(mBaseActivity, "Sorry! Failed to capture image",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void setFocus(View view, String errorMsg) {
		// The view must be a TextView or a subclass, or the cast throws.
		view.requestFocus();
		((TextView) view).setError(errorMsg);

	}

	/**
	 * select the files from sdcard or from the gallery
	 * 
	 * @param data
	 */
	@SuppressWarnings("deprecation")
	private void onSelectFromGalleryResult(Intent data) {

		// The picked content URI is resolved to a file path through its DATA column, because the
		// upload needs a File. The cursor is expected to have a first row.
		Uri selectedImageUri = data.getData();

		// MEDIA GALLERY
		String[] projection = { MediaStore.MediaColumns.DATA };
		Cursor cursor = mBaseActivity.managedQuery(selectedImageUri,
				projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		selectedImagePath = cursor.getString(column_index);

		// First pass reads only the bounds, so no pixels are loaded while the scale is chosen.
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		final int REQUIRED_SIZE = 200;
		BitmapFactory.decodeFile(selectedImagePath, o);

		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		// Halves while both halved sides stay at least 200. For 1600x1200: 800x600 gives scale 2,
		// 400x300 gives scale 4, then 150 falls below 200, so the image decodes at about 400x300.
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		o.inSampleSize = scale;
		o.inJustDecodeBounds = false;
		bm = BitmapFactory.decodeFile(selectedImagePath, o);
		ivImage.setImageBitmap(bm);

		// This text is the path the upload task will send.
		tv_getPath.setText(selectedImagePath);

	}

	/**
	 * Uploading the file to server
	 * */
	private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
		/**
		 * FieldValue is filled from the dialog's value field when the upload runs.
		 */
		String mFieldcode, FieldValue;
		private ProgressDialog dialog;

		public UploadFileToServer(String fieldCode) {
			this.mFieldcode = fieldCode;
		}

		@Override
		protected void onPreExecute() {
			// Non-cancelable, so the user waits until onPostExecute dismisses it.
			dialog = new ProgressDialog(mBaseActivity);
			dialog.setMessage("Please wait");
			dialog.show();
			dialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			return uploadFile();
		}

		private String uploadFile() {
			String responseString = null;

			// Path and value come from the shared dialog views at upload time, so they belong to
			// the dialog opened last.
			ImagePath = tv_getPath.getText().toString();
			FieldValue = et_fieldval.getText().toString();

			HttpClient httpclient = new DefaultHttpClient();
			// Parameters go in the query string; only the field value is URI-encoded, so "a b" is
			// sent as "a%20b", while the ids and field code are appended as they are.
			HttpPost httppost = new HttpPost(Constants.UPLOAD_URL
					+ "temparoryId=" + mTempId +"&fieldCode="
					+ mFieldcode + "&selectedSchemes=" +
					mSchemeId + "&filedValue=" + Uri.encode(FieldValue));
			try {
				AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
						new AndroidMultiPartEntity.ProgressListener() {
							@Override
							public void transferred(long num) {
								// Percent sent so far: 512 of 2048 bytes gives 25.
								publishProgress((int) ((num / (float) totalSize) * 100));
							}
						});

				File sourceFile = new File(ImagePath);

				// Adding file data to http body
				entity.addPart("file", new FileBody(sourceFile));

				// Read before execute so the listener's division has the full length.
				totalSize = entity.getContentLength();
				httppost.setEntity(entity);

				// Making server call
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity r_entity = response.getEntity();

				int statusCode = response.getStatusLine().getStatusCode();
				// A 200 reply returns the body, any other status returns a message with the code,
				// and exceptions return their text; onPostExecute handles all three.
				if (statusCode == 200) {
					// Server response
					responseString = EntityUtils.toString(r_entity);
				} else {
					responseString = "Error occurred! Http Status Code: "
							+ statusCode;
				}

			} catch (ClientProtocolException e) {
				responseString = e.toString();
			} catch (IOException e) {
				responseString = e.toString();
			} finally {
				// Runs whatever the outcome, releasing the client's connections.
				httpclient.getConnectionManager().shutdown();
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			JSONObject mOutPut;
			try {
				// A non-JSON string, such as the status-code message or an exception text, fails
				// here and is shown as it is by the catch.
				mOutPut = new JSONObject(result);
				// A JSON reply whose status is 1 is shown with a reload of the list. Any other
				// status, or an unparsable result, is shown as it is.
				if(mOutPut.getInt("status") == 1){
					showAlert(mOutPut.getString("returnObj"));
				} else {
					Util.showAlert(mBaseActivity, "", mOutPut.getString("returnObj"), false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Util.showAlert(mBaseActivity, "", result, false);
			}

		}

		/**
		 * Pressing OK refetches the list, which clears and refills mDocumentBeanList and sets a
		 * new adapter, so a document the server now flags as uploaded shows its edit area.
		 */
		public void showAlert(String message) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
			builder.setMessage(message)
					.setTitle("Upload Document Status")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {
									// reload the documents list
									callGetDocumentsAsynTask();
								}
							});

			AlertDialog alert = builder.create();

			alert.setCancelable(false);

			alert.show();
		}

	}

}
