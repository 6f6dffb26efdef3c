package com.talderen.salesdocket.fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lead-delivery step 1 screen; every server reply for this screen arrives through processResponse
 * and is dispatched on its response type.
 */
public class Step1LeadDeliveryFragment extends Fragment implements
		WebHandlerListener {

	private ArrayAdapter<String> localityadapter;
	private LinkedHashMap<String, String> cityMap;
	private LinkedHashMap<String, String> localityMap = new LinkedHashMap<String, String>();
	private ArrayList<String> cityArray;
	private ArrayList<String> localityArray;
	private ArrayList<String> stateArray;
	private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<EditText>();

	String leadid = null;

	private AutoCompleteTextView cityAutocompleteTextView;
	private AutoCompleteTextView locationSpinner;
	private Button nextButton;
	private Button nextSecondButton;

	public Uri panImageUri;
	public Uri f60ImageUri;
	public Uri afImageUri;
	public Uri photoIDImageUri;
	public Uri firstAddressProofImageUri;
	public Uri secondAddressProofImageUri;

	private String address_id;
	private String city;
	private String state;
	private String localitykey;
	private String notificationID;
	private int total;
	private boolean isSaveClicked = false;
	private LeadMasterModel leadMasterModel;
	private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;

	@Override
	public void processResponse(YCResponse response) {
		// Replies can arrive after the fragment is detached; with no activity there is no context
		// for adapters, toasts or fragment loading, so the whole reply is dropped.
		if (getActivity() != null) {
			try {
				if (!response.isError()) {
					switch (response.getResponseType()) {
					case SEARCH_CITY:
					try {
							JSONArray array = new JSONArray(
									response.getResponseString());
							cityMap = new LinkedHashMap<String, String>();
							cityArray = new ArrayList<String>();
							stateArray = new ArrayList<String>();
							String citylist[] = new String[array.length()];
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								String city_id = obj.optString(
										WebConstant.REQ_PARAM_CITY.id.name(),
										null);
								String city = obj
										.optString(
												WebConstant.REQ_PARAM_CITY.city
														.name(), null);
								// entries come as "city,state"
								String parts[] = city.split(",");
								// This assigns the local city, which hides the field of the same
								// name; the field city is never set here. state, however, is the
								// field, so after the loop it holds the last entry's state.
								city = parts[0];
								state = parts[1];
								citylist[i] = city;

								cityArray.add(city);
								stateArray.add(state);
								// Keyed by id, so a repeated id keeps one entry with the last
								// name, while cityArray and citylist still hold both names.
								cityMap.put(city_id, city);

							}

							final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getActivity(),
									android.R.layout.simple_list_item_1,
									citylist);
							cityAutocompleteTextView.setAdapter(adapter);
							cityAutocompleteTextView
									.setThreshold(2);
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);

						}
						break;

					case SEARCH_LOCALITY_ID:
						try {
							JSONArray array = new JSONArray(
									response.getResponseString());
							localityArray = new ArrayList<String>();
							localityMap = new LinkedHashMap<String, String>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								String locality_id = obj
										.optString(
												WebConstant.REQ_PARAM_LOCALITY.id
														.name(), null);
								String locality = StringUtils
										.capitalize(obj
												.optString(
														WebConstant.REQ_PARAM_LOCALITY.locality
																.name(), null));
								// Every word is capitalised and followed by one space, so the
								// stored name keeps a trailing space, e.g. "new market" becomes
								// "New Market ". Runs of spaces collapse because the tokenizer
								// skips empty tokens.
								String str = "";
								StringTokenizer st = new StringTokenizer(
										locality, " ");
								while (st.hasMoreTokens()) {
									str += StringUtils.capitalize(st
											.nextToken()) + " ";
								}
								locality = str;
								localityArray.add(StringUtils
										.capitalize(locality));
								// The locality name shown in the list and the one stored in
								// localityMap are the same padded string; lookups by name must
								// match that form.
								localityMap.put(locality_id, locality);

							}
							localityadapter = new ArrayAdapter<String>(
									getActivity(),
									android.R.layout.simple_list_item_1,
									localityArray);
							locationSpinner.setAdapter(localityadapter);
							// The dropdown is opened explicitly because the reply can arrive while
							// the user has stopped typing.
							if (!locationSpinner.isPopupShowing()) {
								locationSpinner.showDropDown();
							}
							localityadapter.notifyDataSetChanged();

						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);

						}
						break;
					case CREATE_LEAD_ADDRESS:
						try {
							JSONObject obj = new JSONObject(
									response.getResponseString());
							String status = obj.optString(
									WebConstant.RES_PARAM_FILTER.status.name(),
									null);
							// Only "ok" moves on; a null, "error" or any other status leaves the
							// address id unchanged and the screen where it is.
							if (status != null
									&& !status
											.equalsIgnoreCase("error")) {
								if (status
										.equalsIgnoreCase("ok")) {
									// The new address id must be stored before deliveryService
									// runs, because that request goes out right after this.
									address_id=obj.optString(
											WebConstant.REQ_PARAM_ADDRESS.addressid.name(), null);
									deliveryService();
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);

						}
						break;
					case CREATE_LEAD:
						try {
							JSONObject obj = new JSONObject(
									response.getResponseString());
							String status = obj.optString(
									WebConstant.RES_PARAM_CREATE_LEAD.status
											.name(), null);
							if (status != null) {
								if (status
										.equalsIgnoreCase("error")) {
									Toast.makeText(getActivity(),
											"Error has occured",
											Toast.LENGTH_SHORT).show();
								} else if (status
										.equalsIgnoreCase("1")) {
									JSONArray array = obj
											.getJSONArray("data");
									// With several entries, each overwrites leadid, so only the
									// last entry's id is kept.
									if ((array != null && array.length() > 0)) {
										for (int i = 0; i < array.length(); i++) {
											JSONObject datajsonobj = array
													.getJSONObject(i);
											if (datajsonobj != null) {
												leadid = datajsonobj
														.optString(
																WebConstant.RES_PARAM_CREATE_LEAD.id
																		.name(),
																null);
											}

										}
									}

								}

								// Navigation runs for any non-null status, including "error" after
								// its toast, so the user still leaves this screen. leadid stays
								// unchanged unless the status is "1".
								if(isSaveClicked){
									HelperFunction.makeToast(getActivity(), "Data saved");
									Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
									((MainActivity) getActivity()).loadChildFragment(
											dashboardFragment,
											null,
											DashBoardFragment.class.getName());
								}else{
									Fragment step2LeadDeliveryFragment = Step2LeadDeliveryFragment.newInstance(leadMasterModel,notificationID);
									((MainActivity) getActivity()).loadChildFragment(
											step2LeadDeliveryFragment,
											null,
											Step2LeadDeliveryFragment.class.getName());
								}


							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}

						break;
					case LEAD_DETAIL:
						try {
							JSONObject obj = new JSONObject(
									response.getResponseString());
							String status = obj.optString(
									WebConstant.RES_LEAD_DETAIL.status.name(),
									null);
							if (status != null) {
								if (status
										.equalsIgnoreCase("error")) {
									if (obj != null
											&& HelperFunction
													.hasJSON(
															obj,
															WebConstant.RES_LEAD_DETAIL.error
																	.name())) {
										HelperFunction.makeToast(
												getActivity(),
												obj.getString(WebConstant.RES_LEAD_DETAIL.error
														.name()));
									}
								} else if (status
										.equalsIgnoreCase("1")) {
									if (obj != null
											&& HelperFunction.hasJSON(obj,
													WebConstant.RES_LEAD_DETAIL.data
															.name())) {
										// The returned object is discarded; this call only makes a
										// missing or non-object data value throw JSONException
										// before the model is rebuilt.
										obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data
														.name());
										leadMasterModel = HelperFunction
												.getLeadMasterModel(response,
														getActivity());
										headerStepsDeliveryUtils
												.setLeadMasterModel(leadMasterModel);
										// The extra mobile-number fields are cleared before
										// initValue, so rebuilding from the new model does not add
										// them on top of the old ones.
										mobileNoMoreEditText.clear();
										initValue();

									}
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;
					case CREATE_LOCALITY:
						try {
							JSONObject obj = new JSONObject(
									response.getResponseString());
							String status = obj.optString(
									WebConstant.RES_LEAD_DETAIL.status.name(),
									null);
							if (status != null) {
								if (status
										.equalsIgnoreCase("error")) {
									if (obj != null
											&& HelperFunction
													.hasJSON(
															obj,
															WebConstant.RES_LEAD_DETAIL.error
																	.name())) {
										HelperFunction.makeToast(
												getActivity(),
												obj.getString(WebConstant.RES_LEAD_DETAIL.error
														.name()));
									}
								} else if (status
										.equalsIgnoreCase("1")) {
									if (obj != null
											&& HelperFunction.hasJSON(obj,
													WebConstant.RES_LEAD_DETAIL.data
															.name())) {
										JSONObject dataJsonObject = obj
												.getJSONObject(WebConstant.RES_LEAD_DETAIL.data
														.name());
										if (dataJsonObject != null && HelperFunction
												.hasJSON(
														dataJsonObject,
														WebConstant.RES_CREATE_LOCALITY.id
																.name())) {
											// The new locality id replaces any chosen one before
											// the address is saved with setAddress.
											localitykey = dataJsonObject.getString(
													WebConstant.RES_CREATE_LOCALITY.id
															.name());
											setAddress();
										}
									}
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;
					case CREATE_DELIVERY:
						try {
							JSONObject obj = new JSONObject(
									response.getResponseString());
							String status = obj.optString(
									WebConstant.RES_LEAD_DETAIL.status.name(),
									null);
							if (status != null) {
								if (status
										.equalsIgnoreCase("error")) {
									if (obj != null
											&& HelperFunction
													.hasJSON(
															obj,
															WebConstant.RES_LEAD_DETAIL.error
																	.name())) {
										HelperFunction.makeToast(
												getActivity(),
												obj.getString(WebConstant.RES_LEAD_DETAIL.error
														.name()));
									}
								} else if (status
										.equalsIgnoreCase("1")) {
									if (obj != null
											&& HelperFunction.hasJSON(obj,
													WebConstant.RES_LEAD_DETAIL.data
															.name())) {
										JSONObject dataJsonObject = obj
												.getJSONObject(WebConstant.RES_LEAD_DETAIL.data
														.name());
										if (dataJsonObject != null && HelperFunction
												.hasJSON(
														dataJsonObject,
														WebConstant.RES_PARAM_EXCHANGE.id
																.name())) {
											String id = dataJsonObject.getString(
													WebConstant.RES_PARAM_EXCHANGE.id
															.name());
											String fistName = "";
											String lastName = "";
											String salutation = "";

											if (HelperFunction
													.hasJSON(
															dataJsonObject,
															WebConstant.RES_LEAD_DETAIL.first_name
																	.name())) {
												fistName = dataJsonObject
														.getString(WebConstant.RES_LEAD_DETAIL.first_name
																.name());
											}

											if (HelperFunction
													.hasJSON(
															dataJsonObject,
															WebConstant.RES_LEAD_DETAIL.last_name
																	.name())) {
												lastName = dataJsonObject
														.getString(WebConstant.RES_LEAD_DETAIL.last_name
																.name());
											}
											
											if (HelperFunction
													.hasJSON(
															dataJsonObject,
															WebConstant.RES_LEAD_DETAIL.salutation
																	.name())) {
												salutation = dataJsonObject
														.getString(WebConstant.RES_LEAD_DETAIL.salutation
																.name());
											}											

											// Images are uploaded only when at least one of the
											// six URIs is set; the name parts sent with them
											// default to empty strings when missing.
											if (panImageUri != null
													|| f60ImageUri != null
													|| afImageUri != null
													|| photoIDImageUri != null
													|| firstAddressProofImageUri != null
													|| secondAddressProofImageUri != null) {
												 sendMultipartImages(id,salutation,
												 fistName, lastName);
											}

										}
										// finalservice runs whenever data is present, even without
										// an id, and no matter whether images were sent.
										finalservice();
									}
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;
					case DISCOUNT_APPROVAL:
						try {
							JSONObject obj = new JSONObject(
									response.getResponseString());
							String status = obj
									.optString(
											WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status
													.name(), null);
							if (status != null) {
								if (status
										.equalsIgnoreCase("error")) {
									HelperFunction.makeToast(getActivity(),
											"Error has occurred");
								} else if (status
										.equalsIgnoreCase("1")
										&& obj != null
										&& HelperFunction
												.hasJSON(
														obj,
														WebConstant.RES_PRODUCT_DETAIL.data
																.name())) {
									JSONObject dataJSONObject = obj
											.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data
													.name());
									// A fresh model starts with the default approval status unless
									// the reply carries approval_status.
									DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();

									if (dataJSONObject != null) {
										if (HelperFunction
												.hasJSON(
														dataJSONObject,
														WebConstant.RES_DISCOUNT_APPROVAL.approval_status
																.name())) {
											discountApprovalModel
													.setApprovalStatus(dataJSONObject
															.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status
																	.name()));
										}

										// A status above 1 enables the fields and shows the first
										// Next button; anything else, including a missing status,
										// locks the fields and shows the second button.
										if (discountApprovalModel
												.getApprovalStatus() > 1) {
											setEnableDisableFields(true);
											nextButton
													.setVisibility(View.VISIBLE);
											nextSecondButton
													.setVisibility(View.GONE);
									
										} else {
											nextButton.setVisibility(View.GONE);
											nextSecondButton
													.setVisibility(View.VISIBLE);
												setEnableDisableFields(false);
												}
									}
									// This needs leadMasterModel set by an earlier LEAD_DETAIL
									// reply; if none has come, this throws NullPointerException,
									// which is not caught here.
									leadMasterModel
											.setDiscountApprovalModel(discountApprovalModel);
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					case GET_NOTIFICATIONS:
						try {
							JSONObject obj = new JSONObject(
									response.getResponseString());
							String status = obj
									.optString(
											WebConstant.RES_PRODUCT_SCHEMES.status
													.name(), null);
							if (status != null) {
								if (status
										.equalsIgnoreCase("error")) {
									HelperFunction.makeToast(getActivity(),
											"Error has occurred");
								} else if (status
										.equalsIgnoreCase("1")) {
									// The count is reset on every success reply, but the badge
									// changes only when total is present; without it the activity
									// counter keeps its old value.
									total = 0;
									if (obj != null
											&& HelperFunction
													.hasJSON(
															obj,
															WebConstant.RES_NOTIFICATION.data
																	.name())) {
										JSONObject obj2 = obj
												.getJSONObject(WebConstant.RES_NOTIFICATION.data
														.name());
										if (HelperFunction
												.hasJSON(
														obj2,
														WebConstant.RES_NOTIFICATION.total
																.name())) {
											total = obj2
													.getInt(WebConstant.RES_NOTIFICATION.total
															.name());
											((MainActivity) getActivity())
													.updateNotificationCounter(
															String.valueOf(total),
															R.drawable.bg_notification);
										}
									}
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					default:
						break;
					}
				}
			} catch (IllegalStateException e) {
				Log.e(getClass().getName(), e.getMessage(), e);
			}
		}
	}
}
