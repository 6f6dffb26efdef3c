package com.talderen.salesdocket.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.DrawableClickListener;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.BackgroundUploadService;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.NameValuePairSerializable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Step1LeadDeliveryFragment extends Fragment implements
		WebHandlerListener {

	private int leadID;
	private LeadMasterModel leadMasterModel;
	private Map<String, ArrayList<Uri>> multipartImageMap;

	private LinearLayout addMoreDocumentLinearLayout;
	private ImageButton addMoreContactNoImageButton;

	private DisplayImageOptions defaultOptionUser;

	private EditText addressEditText1;
	private EditText addressEditText2;
	public Uri afImageUri;
	private ImageView afImageView;
	private TextView afTextView;
	private AutoCompleteTextView cityAutocompleteTextView;
	private EditText contactNoEditText;
	private Spinner contactTypeSpinner;
	private RadioButton corporateRadioButton;
	private EditText corporatenameEditText;
	private EditText dobEditText;
	private SwitchCompat editBookingDetailsSwitchCompat;
	private SwitchCompat editDeliveryDetailsSwitchCompat;
	private SwitchCompat editEPRDetailsSwitchCompat;
	public Uri f60ImageUri;
	private ImageView f60ImageView;
	private TextView f60TextView;
	public Uri firstAddressProofImageUri;
	private ImageView firstAddressProofImageView;
	private TextView firstAddressProofTextView;
	private RadioButton individualRadioButton;
	private AutoCompleteTextView locationSpinner;
	private EditText marriageAnniversaryEditText;
	private EditText nameEditText;
	private Spinner nameTitleSpinner;
	private RadioButton otherRadioButton;
	public Uri panImageUri;
	private ImageView panImageView;
	private TextView panTextView;
	public Uri photoIDImageUri;
	private ImageView photoIDImageView;
	private TextView photoIDTextView;
	private EditText pincodeEditText;
	private RadioButton salariedRadioButton;
	public Uri secondAddressProofImageUri;
	private ImageView secondAddressProofImageView;
	private TextView secondAddressProofTextView;
	private EditText selectedEditText;
	private RadioButton selfEmployedRadioButton;
	private EditText statesSpinner;
	private Spinner uploadDocumentTypeSpinner;
	private EditText uploadDocumentsEditText;
	private EditText uploadDocumentsTypeEditText;
	private EditText uploadEnterValueEditText;

	private Uri fileUri;
	private String mCurrentPhotoPath;

	/**
	 * Builds a fresh target file for a camera capture and launches the camera with request code
	 * 100, whose result is delivered to onActivityResult.
	 */
	private void loadImage() {
		File mediaStorageDir;
		// Falls back to app-private storage when shared storage is not mounted, so a capture
		// target always exists even without an SD card.
		if (isExternalStorageWritable()) {
			mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"SalesDocket");
		} else {
			mediaStorageDir = new File(getActivity().getFilesDir(),
					"SalesDocket");
		}

		// A failed mkdirs is only logged; the capture still proceeds and the camera app may then
		// fail to write the file.
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("SalesDockIt", "Oops! Failed create SalesDocket directory");
			}
		}

		// Second-resolution timestamp, for example IMG_20240115_093012.jpg, so two captures within
		// the same second map to the same file name and the later one overwrites the earlier.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			this.fileUri = FileProvider.getUriForFile(this.getActivity(),
					"com.talderen.salesdocket.provider", mediaFile);
		} else {
			this.fileUri = Uri.fromFile(mediaFile);
		}

		// Grants the camera package read and write access to the target Uri ahead of time; the
		// flags added to the intent below cover whichever camera app actually resolves it.
		this.getActivity().grantUriPermission("com.android.camera", fileUri,
				Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		// Keeps the absolute file path for reading the captured image back, since a content Uri
		// does not expose a file path.
		mCurrentPhotoPath = mediaFile.getAbsolutePath();

		// Starts the capture only when some app handles ACTION_IMAGE_CAPTURE; otherwise nothing
		// happens and no feedback is shown, though fileUri has already been replaced.
		if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
			startActivityForResult(intent, 100);
		}
	}

	/**
	 * True only when shared storage is mounted read-write; MEDIA_MOUNTED_READ_ONLY counts as not
	 * writable.
	 */
	public boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera activity can cause this fragment to be destroyed and recreated, so the
		// pending capture Uri is saved to survive that and be matched with the result.
		outState.putParcelable("file_uri", fileUri);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request code 112 comes from getStoragePermission and 113 is the camera request; both
		// branches test only the first grant result, so a request for several permissions is
		// judged by its first entry alone.
		switch (requestCode) {
		case 112:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				getOutputMediaFile();
			} else {
				// permission denied
				Toast.makeText(
						getActivity(),
						"The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
						Toast.LENGTH_LONG).show();
			}
			// falls through to the camera case
		case 113:
			// Reached both for request 113 and after the 112 branch, so a granted storage request
			// also opens the camera here.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				loadImage();
			} else {
				// permission denied
				Toast.makeText(
						getActivity(),
						"The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/**
	 * Maps each document row's type text to the Uri stored as the tag of its document field; rows
	 * with the same type text overwrite one another, and a row with no selection maps to null.
	 */
	private HashMap getDocumentsList(Activity context) {

		LinearLayout addMoreDocumentLinearLayout = (LinearLayout) context
				.findViewById(R.id.addMoreDocumentLinearLayout);

		HashMap<String, Uri> documentsSelectedHashMap = new HashMap<>();

		for (int i = 0; i < addMoreDocumentLinearLayout.getChildCount(); i++) {
			LinearLayout innerLayout = (LinearLayout) addMoreDocumentLinearLayout
					.getChildAt(i);
			EditText uploadDocumentsTypeEditText = (EditText) innerLayout
					.findViewById(R.id.uploadDocumentsTypeEditText);
			EditText uploadDocumentsEditText = (EditText) innerLayout
					.findViewById(R.id.uploadDocumentsEditText);
			documentsSelectedHashMap.put(uploadDocumentsTypeEditText.getText()
					.toString(), (Uri) uploadDocumentsEditText.getTag());

		}

		return documentsSelectedHashMap;
	}

	/**
	 * Appends one editable document row to the add-more list; imageUrl is accepted but not used
	 * here.
	 */
	private void addMoreDocumentLayout(final Activity activity,
			String documentType, String documentName, String imageUrl) {
		final LinearLayout addMoreDocumentLinearLayout = (LinearLayout) activity
				.findViewById(R.id.addMoreDocumentLinearLayout);

		final LinearLayout newView = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.layout_add_documents, null);
		newView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ImageButton removeMoreDocumentImageButton = (ImageButton) newView
				.findViewById(R.id.removeMoreDocumentImageButton);

		final EditText uploadDocumentsEditText = (EditText) newView
				.findViewById(R.id.uploadDocumentsEditText);

		EditText uploadDocumentsTypeEditText = (EditText) newView
				.findViewById(R.id.uploadDocumentsTypeEditText);

		// A blank type gets a numbered default from the row count before insertion, so the first
		// row is "Document - 0"; after removals these numbers can repeat.
		if (HelperFunction.checkStringEmpty(documentType)) {
			uploadDocumentsTypeEditText.setText(documentType.trim());
		} else {
			uploadDocumentsTypeEditText.setText("Document - "
					+ addMoreDocumentLinearLayout.getChildCount());
		}
		uploadDocumentsEditText.setText(documentName);

		removeMoreDocumentImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addMoreDocumentLinearLayout.removeView(newView);
			}
		});

		uploadDocumentsEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Remembers which row's field started the picker so the selected file can be
				// written back into that row.
				selectedEditText = (EditText) v;
				selectImage();
			}
		});

		uploadDocumentsEditText
				.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(
						uploadDocumentsEditText) {
					// Tapping the right-hand drawable clears both the stored Uri tag and the
					// visible name, and returning true consumes the touch so the click listener
					// does not open the picker as well.
					@Override
					public boolean onDrawableClick() {
						uploadDocumentsEditText.setTag(null);
						uploadDocumentsEditText.setText(null);
						return true;
					}
				});

		addMoreDocumentLinearLayout.addView(newView);
	}

	/**
	 * Appends one read-only document row whose icon is chosen by file extension; extensions
	 * outside the listed ones keep the layout's default icon.
	 */
	private void addMoreDocumentLayoutShow(final Activity activity,
			String documentType, String documentName, String imageUrl) {

		final LinearLayout addMoreDocumentShowLinearLayout = (LinearLayout) activity
				.findViewById(R.id.addMoreDocumentShowLinearLayout);

		final LinearLayout newView = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.layout_show_documents, null);
		newView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ImageButton removeMoreDocumentImageButton = (ImageButton) newView
				.findViewById(R.id.removeMoreDocumentImageButton);

		final EditText uploadDocumentsEditText = (EditText) newView
				.findViewById(R.id.uploadDocumentsEditText);

		ImageView fileTypeImageView = (ImageView) newView.findViewById(R.id.fileTypeImageView);

		uploadDocumentsEditText.setText(documentName);

		removeMoreDocumentImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addMoreDocumentShowLinearLayout.removeView(newView);
			}
		});
		// documentType must be non-null here or equalsIgnoreCase throws.
		if (documentType.equalsIgnoreCase("pdf")) {
			fileTypeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
		} else if (documentType.equalsIgnoreCase("jpeg") || documentType.equalsIgnoreCase("jpg")
				|| documentType.equalsIgnoreCase("png")) {
			if(HelperFunction.checkStringEmpty(imageUrl)){
				// Image previews load only when storage permission is already held; otherwise the
				// permission is requested and this row stays without a preview even after it is
				// granted.
				if (getStoragePermission()) {
					ImageLoader.getInstance().displayImage(imageUrl, fileTypeImageView,
							defaultOptionUser, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								}
							});
				}
			}

		} else if (documentType.equalsIgnoreCase("doc") || documentType.equalsIgnoreCase("docx")) {
			fileTypeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_doc));
		} else if (documentType.equalsIgnoreCase("ppt")) {
			fileTypeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_ppt));
		}

		addMoreDocumentShowLinearLayout.addView(newView);
	}

	/**
	 * Returns the current grant state at once; when missing it also starts an asynchronous request
	 * whose answer arrives in onRequestPermissionsResult with code 112.
	 */
	private boolean getStoragePermission() {
		boolean hasPermission = ContextCompat.checkSelfPermission(this.getActivity(),
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
		if (!hasPermission) {
			ActivityCompat
					.requestPermissions(
							getActivity(),
							new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
							112);
		}
		return hasPermission;
	}

	/**
	 * Appends value to the list under key, creating the list when the key is absent or mapped to
	 * null, and returns the same map it was given; duplicate values are kept.
	 */
	private Map<String, ArrayList<Uri>> addMultipleKeyMap(
			Map<String, ArrayList<Uri>> map, String key, Uri value) {
		ArrayList<Uri> tempList;
		if (map.containsKey(key)) {
			tempList = map.get(key);
			if (tempList == null)
				tempList = new ArrayList<>();
			tempList.add(value);
		} else {
			tempList = new ArrayList<>();
			tempList.add(value);
		}
		map.put(key, tempList);

		return map;
	}

	/**
	 * Queues a multipart PATCH of the delivery through BackgroundUploadService, so the upload
	 * outlives this screen and its result comes back as CREATE_DELIVERY.
	 */
	private void sendMultipartImages(String deliveryID, String salutation,
			String firstName, String lastName) {
		try {
			ArrayList<NameValuePairSerializable> nameValuePairs = new ArrayList<>();
			nameValuePairs
					.add(new NameValuePairSerializable(
							WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(),
							String.valueOf(leadID)));
			// The request goes out as multipart and carries _method=PATCH as a form field for the
			// server to read as the real verb.
			nameValuePairs
					.add(new NameValuePairSerializable(
							WebConstant.REQ_PARAM_EXCHANGE._method.name(),
							"PATCH"));

			nameValuePairs.add(new NameValuePairSerializable(
					WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(),
					firstName));
			nameValuePairs.add(new NameValuePairSerializable(
					WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(),
					lastName));
			nameValuePairs.add(new NameValuePairSerializable(
					WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(),
					salutation));

			// Each file appended to document[] is paired with a document_type[] entry in the same
			// order, so the server can match them by position; the two lists must be extended
			// together.
			if (panImageUri != null) {
				// Files are appended to the shared multipartImageMap field, so calling this method
				// again without clearing it adds the same files a second time.
				addMultipleKeyMap(multipartImageMap, "document[]", panImageUri);
				nameValuePairs.add(new NameValuePairSerializable(
						"document_type[]",
						WebConstant.REQ_PARAM_DOCUMENT.pancard.name()));
			}
			if (afImageUri != null) {
				addMultipleKeyMap(multipartImageMap, "document[]", afImageUri);
				nameValuePairs.add(new NameValuePairSerializable(
						"document_type[]",
						WebConstant.REQ_PARAM_DOCUMENT.af.name()));
			}
			if (f60ImageUri != null) {
				addMultipleKeyMap(multipartImageMap, "document[]", f60ImageUri);
				nameValuePairs.add(new NameValuePairSerializable(
						"document_type[]",
						WebConstant.REQ_PARAM_DOCUMENT.f60.name()));
			}
			if (photoIDImageUri != null) {
				addMultipleKeyMap(multipartImageMap, "document[]",
						photoIDImageUri);
				nameValuePairs.add(new NameValuePairSerializable(
						"document_type[]",
						WebConstant.REQ_PARAM_DOCUMENT.photoid.name()));
			}

			if (firstAddressProofImageUri != null) {
				addMultipleKeyMap(multipartImageMap, "document[]",
						firstAddressProofImageUri);
				nameValuePairs.add(new NameValuePairSerializable(
						"document_type[]",
						WebConstant.REQ_PARAM_DOCUMENT.addressproof1.name()));
			}

			if (secondAddressProofImageUri != null) {
				addMultipleKeyMap(multipartImageMap, "document[]",
						secondAddressProofImageUri);
				nameValuePairs.add(new NameValuePairSerializable(
						"document_type[]",
						WebConstant.REQ_PARAM_DOCUMENT.addressproof2.name()));
			}

			// The entered value and its type from the spinner are sent only together and only when
			// the trimmed value is non-empty.
			if (HelperFunction.checkStringEmpty(uploadEnterValueEditText
					.getText().toString().trim())) {
				nameValuePairs.add(new NameValuePairSerializable(
						WebConstant.REQ_PARAM_DOCUMENT.document_value.name(),
						uploadEnterValueEditText.getText().toString()));
				nameValuePairs
						.add(new NameValuePairSerializable(
								WebConstant.REQ_PARAM_DOCUMENT.document_value_type
										.name(),
								uploadDocumentTypeSpinner.getSelectedItem()
										.toString()));
			}

			Intent intent = new Intent(getActivity(),
					BackgroundUploadService.class);
			intent.putExtra("name_value_pair", true);
			intent.putExtra("urlpath", "https://www.leadtracker.example/delivery/"
					+ deliveryID + "/update");
			intent.putExtra("method", WebConstant.HTTP_METHOD.MULTIPART);
			intent.putExtra("response_type",
					Constants.RESPONSE_TYPE.CREATE_DELIVERY);
			intent.putExtra("param", nameValuePairs);
			// multipartImageMap is passed as Serializable, so it and its lists must be
			// serializable types such as HashMap and ArrayList.
			intent.putExtra("multipart_image_map", (Serializable) multipartImageMap);
			getActivity().startService(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the approval details for this lead's delivery; the response is delivered to this
	 * fragment through WebHandlerListener as DISCOUNT_APPROVAL.
	 */
	private void getDeliveryApprovalDetail() {
		try {
			WebHandler handler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.leadtracker.example/delivery/"
					+ leadMasterModel.getDeliveryMasterModel().getId()
					+ "/showdeliveryapproval");
			request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Switches every editable control on this step between editable and read-only together; the
	 * add-more document rows are not covered here.
	 */
	private void setEnableDisableFields(boolean isEditLeadSwitchCompat) {

		editEPRDetailsSwitchCompat.setEnabled(isEditLeadSwitchCompat);
		editBookingDetailsSwitchCompat.setEnabled(isEditLeadSwitchCompat);
		editDeliveryDetailsSwitchCompat.setEnabled(isEditLeadSwitchCompat);

		nameTitleSpinner.setEnabled(isEditLeadSwitchCompat);
		nameEditText.setEnabled(isEditLeadSwitchCompat);

		contactTypeSpinner.setEnabled(isEditLeadSwitchCompat);
		contactNoEditText.setEnabled(isEditLeadSwitchCompat);
		addMoreContactNoImageButton.setEnabled(isEditLeadSwitchCompat);

		cityAutocompleteTextView.setEnabled(isEditLeadSwitchCompat);
		locationSpinner.setEnabled(isEditLeadSwitchCompat);
		statesSpinner.setEnabled(isEditLeadSwitchCompat);
		pincodeEditText.setEnabled(isEditLeadSwitchCompat);
		addressEditText1.setEnabled(isEditLeadSwitchCompat);
		addressEditText2.setEnabled(isEditLeadSwitchCompat);

		individualRadioButton.setEnabled(isEditLeadSwitchCompat);
		corporateRadioButton.setEnabled(isEditLeadSwitchCompat);
		corporatenameEditText.setEnabled(isEditLeadSwitchCompat);

		salariedRadioButton.setEnabled(isEditLeadSwitchCompat);
		selfEmployedRadioButton.setEnabled(isEditLeadSwitchCompat);
		otherRadioButton.setEnabled(isEditLeadSwitchCompat);

		dobEditText.setEnabled(isEditLeadSwitchCompat);
		marriageAnniversaryEditText.setEnabled(isEditLeadSwitchCompat);

		uploadDocumentsTypeEditText.setEnabled(isEditLeadSwitchCompat);
		panImageView.setEnabled(isEditLeadSwitchCompat);
		panTextView.setEnabled(isEditLeadSwitchCompat);
		f60ImageView.setEnabled(isEditLeadSwitchCompat);
		f60TextView.setEnabled(isEditLeadSwitchCompat);
		afImageView.setEnabled(isEditLeadSwitchCompat);
		afTextView.setEnabled(isEditLeadSwitchCompat);

		uploadEnterValueEditText.setEnabled(isEditLeadSwitchCompat);
		uploadDocumentTypeSpinner.setEnabled(isEditLeadSwitchCompat);

		firstAddressProofImageView.setEnabled(isEditLeadSwitchCompat);
		firstAddressProofTextView.setEnabled(isEditLeadSwitchCompat);

		secondAddressProofImageView.setEnabled(isEditLeadSwitchCompat);
		secondAddressProofTextView.setEnabled(isEditLeadSwitchCompat);

		photoIDImageView.setEnabled(isEditLeadSwitchCompat);
		photoIDTextView.setEnabled(isEditLeadSwitchCompat);

	}

	/**
	 * Callback for passing a Uri from this fragment to its host.
	 */
	public interface OnFragmentInteractionListener {
		/**
		 * Passes a Uri from this fragment to its host.
		 */
		public void onFragmentInteraction(Uri uri);
	}

}
