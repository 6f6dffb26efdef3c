package com.talderen.salesdocket.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LatestFollowupFragment extends Fragment implements WebHandlerListener {
	private Button callAlreadySpokeButton;
	LeadMasterModel leadMasterModel ;
	private int leadID;
	private String mParam2;
	private LinearLayout callFollowupLayout;

	private String calledNumber;


	// Call Follow Layout.

	private RadioButton callNowRadioButton;
	private RadioButton callAlreadyRadioButton;
	private RadioButton callLaterRadioButton;
	private RadioButton spokeToCustomerRadioButton;
	private RadioButton validateActiveRadioButton;
	private RadioButton validateLaterRadioButton;
	private RadioButton closeRadioButton;
	private Spinner closedWrongNumberReasonSpinner;

	private LinearLayout actionButtonLayout;
	private LinearLayout activeActionButtonLayout;
	private LinearLayout scheduleValidateLayout;
	private LinearLayout nextfollowupLayout;
	private LinearLayout scheduleLayout;
	private Button callImageButton;
	private Button cancelButton;
	private LinearLayout leadstatusLayout;
	private LinearLayout lostLayout;
	private LinearLayout competitorLayout;
	private LinearLayout closedReasonLayout;
	private LinearLayout closedOtherLayout;
	private LinearLayout newFollowupLayout;
	private LinearLayout leadStateLayout;
	private LinearLayout svNotDoneLayout;
	private LinearLayout showroomNotDoneLayout;
	private LinearLayout callStatus;
	private LinearLayout activeCustomerCommentLayout;

	// Other Params
	private Dialog dialog;
	private Uri fileUri;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under "file_uri" so the target of a pending media capture survives recreation of
		// the fragment; whatever restores it must use the same key.
		outState.putParcelable("file_uri", fileUri);

	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Each request code maps to one follow-up action: 112 creates the media file, 113 loads an
		// image, 200 dials and 199 only reports a refusal. The codes must match the ones passed to
		// requestPermissions.
		switch (requestCode) {
			case 112:
				// Permission received. Clear to create the media file.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					getOutputMediaFile();
				}
				else {
					// Permission was not granted. Not Cool App screwed!
					Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
				}
				break;
			case 113:
				// Permission received. Clear to load image.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					loadImage();
				}
				else {
					// Permission was not granted. Not Cool App screwed!
					Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
				}
				break;
			case 200:
				// Call permission received. Clear to dial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					getCallDialer();
				} else {
					// Permission was not granted. Not Cool App screwed!
					Toast.makeText(getActivity(), "The app was not allowed to call. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
				}
				break;
			case 199:
				// Only a refusal is reported here.
				if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(getActivity(), "The app was not allowed to call. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	/**
	 * Dials the lead's phone number. If the lead has more than one number, lets the user pick one first.
	 */
	private void getCallDialer() {
		ArrayList<String> phNoList = null;
		if (leadMasterModel != null) {
			if (leadMasterModel.getPhoneEmailModelArrayList() != null) {
				ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
				if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
					phNoList = new ArrayList<String>();
					for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
						if (phoneEmailModelArrayList.get(i) != null) {
							PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
							// Only entries whose type is exactly "Phone" become dial targets; any
							// other type is skipped. A null type here would throw.
							if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
								phNoList.add(String.valueOf(phoneEmailModelArrayList.get(i).getValue()));
							}
						}
					}
				}


			// Only this branch ever dials, so a lead with no phone list, or whose entries are all
			// emails, leaves the screen unchanged.
			if (phoneEmailModelArrayList != null) {
				// With two or more numbers the user chooses one from a dialog; with exactly one it
				// is dialled straight away with no dialog.
				if (phNoList != null && phNoList.size() > 1) {

					final String[] phNoArray = phNoList.toArray(new String[0]) ;

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

					builder.setTitle("Phone Numbers");
					builder.setItems(phNoArray, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, final int item) {
							ListView lw = ((AlertDialog) dialog).getListView();
							lw.setTag(new Integer(item));
							Integer selected = (Integer) lw.getTag();
							String dialNumber;

							ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
							if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
								// The loop stops at the first index that matches the tapped item,
								// so exactly one call is placed per tap.
								for (int i = 0; i < phNoArray.length; i++) {
									if (i == selected) {
										dialNumber = phNoArray[i];
										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_CALL);
										intent.setData(Uri.parse("tel:" + dialNumber));
										startActivity(intent);
										// The dialled number is kept in calledNumber so later code
										// can tell which number was actually called.
										calledNumber = dialNumber;
										// Here we will set the layout
										callImageButton.postDelayed(new Runnable() {
											@Override
											public void run() {
												// Set the layout here.

												leadstatusLayout.setVisibility(View.GONE);
												activeCustomerCommentLayout.setVisibility(View.GONE);
												nextfollowupLayout.setVisibility(View.GONE);
												scheduleLayout.setVisibility(View.GONE);
												scheduleValidateLayout.setVisibility(View.GONE);
												cancelButton.setVisibility(View.VISIBLE);
												if (HelperFunction.checkStringEmpty(mParam2)
														&& mParam2.equalsIgnoreCase("26")
														&& spokeToCustomerRadioButton.isChecked()
														&& validateActiveRadioButton.isChecked()
														|| validateLaterRadioButton.isChecked()) {
													actionButtonLayout.setVisibility(View.GONE);
													activeActionButtonLayout.setVisibility(View.VISIBLE);
												} else {
													actionButtonLayout.setVisibility(View.VISIBLE);
													activeActionButtonLayout.setVisibility(View.GONE);
												}
												lostLayout.setVisibility(View.GONE);
												closedReasonLayout.setVisibility(View.GONE);
												newFollowupLayout.setVisibility(View.GONE);
												leadStateLayout.setVisibility(View.GONE);
												callFollowupLayout.setVisibility(View.VISIBLE);
												callImageButton.setText(getString(R.string.redial));
												callStatus.setVisibility(View.VISIBLE);
												competitorLayout.setVisibility(View.GONE);
												closedOtherLayout.setVisibility(View.GONE);
												// With callNowRadioButton checked, the other two
												// call options are disabled and greyed out, so after
												// dialling the user can only redial or report the
												// call.
												if (callNowRadioButton.isChecked()) {
													showroomNotDoneLayout.setVisibility(View.VISIBLE);
													callImageButton.setText(getString(R.string.redial));
													callImageButton.setVisibility(View.VISIBLE);
													callAlreadySpokeButton.setVisibility(View.VISIBLE);
													spokeToCustomerRadioButton.setChecked(false);

													callAlreadyRadioButton.setEnabled(false);
													callAlreadyRadioButton.setClickable(false);
													callAlreadyRadioButton.setBackgroundResource(android.R.color.darker_gray);
													callLaterRadioButton.setEnabled(false);
													callLaterRadioButton.setClickable(false);
													callLaterRadioButton.setBackgroundResource(android.R.color.darker_gray);
													svNotDoneLayout.setVisibility(View.GONE);
												}
											}
										}, 3000);
										return;
									}
								}
							}
						}
						});

					builder.show();
				}
				else {
					// The list may be null or empty when no entry was marked "Phone"; nothing is
					// dialled then.
					if (phNoList == null || phNoList.isEmpty()) {
						return;
					}
					String dialNumber = phNoList.get(0);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_CALL);
					intent.setData (Uri.parse("tel:"+dialNumber));
					startActivity(intent);
					calledNumber = dialNumber;
					// Here we will set the layout
					callImageButton.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Set the layout here.

							leadstatusLayout.setVisibility(View.GONE);
							activeCustomerCommentLayout.setVisibility(View.GONE);
							nextfollowupLayout.setVisibility(View.GONE);
							scheduleLayout.setVisibility(View.GONE);
							scheduleValidateLayout.setVisibility(View.GONE);
							cancelButton.setVisibility(View.VISIBLE);
							if (HelperFunction.checkStringEmpty(mParam2)
									&& mParam2.equalsIgnoreCase("26")
									&& spokeToCustomerRadioButton.isChecked()
									&& validateActiveRadioButton.isChecked()
									|| validateLaterRadioButton.isChecked()) {
								actionButtonLayout.setVisibility(View.GONE);
								activeActionButtonLayout.setVisibility(View.VISIBLE);
							} else {
								actionButtonLayout.setVisibility(View.VISIBLE);
								activeActionButtonLayout.setVisibility(View.GONE);
							}
							lostLayout.setVisibility(View.GONE);
							closedReasonLayout.setVisibility(View.GONE);
							newFollowupLayout.setVisibility(View.GONE);
							leadStateLayout.setVisibility(View.GONE);
							callFollowupLayout.setVisibility(View.VISIBLE);
							callImageButton.setText(getString(R.string.redial));
							callStatus.setVisibility(View.VISIBLE);
							competitorLayout.setVisibility(View.GONE);
							closedOtherLayout.setVisibility(View.GONE);
							if (callNowRadioButton.isChecked()) {
								showroomNotDoneLayout.setVisibility(View.VISIBLE);
								callImageButton.setText(getString(R.string.redial));
								callImageButton.setVisibility(View.VISIBLE);
								callAlreadySpokeButton.setVisibility(View.VISIBLE);
								spokeToCustomerRadioButton.setChecked(false);

								callAlreadyRadioButton.setEnabled(false);
								callAlreadyRadioButton.setClickable(false);
								callAlreadyRadioButton.setBackgroundResource(android.R.color.darker_gray);
								callLaterRadioButton.setEnabled(false);
								callLaterRadioButton.setClickable(false);
								callLaterRadioButton.setBackgroundResource(android.R.color.darker_gray);
								svNotDoneLayout.setVisibility(View.GONE);
							}
						}
					}, 3000);

				}

			}
			}
		}
	}

	/**
	 * Helper function to check if the call permission has been granted. If the permission has not
	 * been granted already, asks for the permission.
	 *
	 * @return If call permission is already granted, returns true. Else, return false.
	 */
	private boolean getCallPermission() {
		boolean permGranted = false;
		// Returns true only when CALL_PHONE is already held. Otherwise the request goes out under
		// code 200, and onRequestPermissionsResult dials once it is granted.
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			permGranted =  true;

		}
		if(permGranted == false){

			ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 200);

		}

		return permGranted;
	}

	/**
	 * Appends value to the list stored under s, creating the list when the key is missing or maps
	 * to null. The map passed in is modified in place and also returned. For example, putting u1
	 * and then u2 under "a" leaves "a" mapped to [u1, u2].
	 */
	private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> hashMap, String s, Uri value) {
		ArrayList<Uri> arrayList;
		if (hashMap.containsKey(s)) {
			arrayList = hashMap.get(s);
			if (arrayList == null) {
				arrayList = new ArrayList<>();
			}
			arrayList.add(value);
		} else {
			arrayList = new ArrayList<>();
			arrayList.add(value);
		}
		hashMap.put(s, arrayList);
		return hashMap;
	}
	/**
	 * Posts a status change for leadID to ".../lead/<leadID>/changestatus" and sends the selected
	 * spinner reason as lost_remarks. Any exception is only logged, and the reply arrives through
	 * this fragment's WebHandlerListener callback as CHANGE_LEAD_STATUS.
	 */
	private void wrongNumberLeadLost() {

		try {
			WebHandler wh = new WebHandler(getActivity(), true);

			YCRequest oRequest = new YCRequest();
			oRequest.setListener(this);
			oRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
			String modifyURL = "https://www.crm-backend.example/lead/" + leadID + "/changestatus";
			oRequest.setUrl(modifyURL);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "Closed"));
			// getSelectedItem() must not be null here, so the spinner needs at least one item
			// before this runs.
			nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_remarks.name(), closedWrongNumberReasonSpinner.getSelectedItem().toString().trim()));
			// When closeRadioButton is checked, the same reason is also sent as closed_reason,
			// together with a second lead_status pair.
			if (closeRadioButton.isChecked()) {
				nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), closedWrongNumberReasonSpinner.getSelectedItem().toString().trim()));
				nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "CLOSED"));
			}
			oRequest.setParamscheck(nameValuePairs);

			// The response type tells the listener callback which request this reply belongs to.
			oRequest.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
			wh.execute(oRequest);
		} catch (Exception e) {
			Log.e("Error",e.getMessage(),e);
		}

	}
}
