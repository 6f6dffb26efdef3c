package com.talderen.salesdocket.fragments;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.persistance.SalesDocketDBHelper;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lead creation screen. Handles the web service responses of the lead creation
 * flow: creating leads, searching for duplicate leads, populating model, engine,
 * variant and segment spinners, city and locality lookups, and lead details.
 */
public class CreateLeadUserFragment extends Fragment implements WebHandlerListener {

	private LinearLayout additionalfullAddress;
	private EditText mobileNoSearch;
	private Spinner modelSpinner, variantSpinner, engineSpinner, segmentSpinner;
	private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>(), localityMap = new LinkedHashMap<>(), variantMap = new LinkedHashMap<>();
	private LinkedHashMap<String, String> segmentMap;
	private ArrayList<String> modelArray, variantArray, segmentArray, engineArray, localityArray = new ArrayList<>(), segement;
	private ArrayAdapter<String> adapter;
	private EditText slotDateEditText;
	private EditText slotTimeEditText;
	String leadid = null;
	boolean isCreateLead = true;
	private AutoCompleteTextView cityEditText;

	private Button next;
	SalesDocketDBHelper salesDocketDBHelper;
	String followupdateconversion;
	String followuptimeconversion;
	public static final String VARIANT = "variant";
	public static final String SEGMENT = "segment";
	private ArrayList<String> variant;
	private String radiofollowupType;
	ArrayAdapter<String> cityadapter;
	private ArrayList<String> cityArray = new ArrayList<String>();
	private ArrayList<String> stateArray = new ArrayList<String>();
	private String followupdate;
	private String address_id, city, localitykey, State;
	private String idphones2 = "", phone_type2 = "";
    private LeadMasterModel leadMasterModel;
	private LinkedHashMap<String, String> cityMap;
	LeadModel repopulatedatamodel;
	private LeadMasterModel leadReferernceMasterModel;
	private String mParam1;
	private String mParam2;
    private String phone = "phone[]";
	private boolean isSaveClicked = false;
	private boolean isEPRClicked = false;
    private String duplicateLeadInOutlet;
    private String leadID;

	/**
	 * Single callback for every request this screen starts. It branches on the response type the
	 * request was tagged with. Error responses, and any status other than "error", "1" or "ok",
	 * are dropped without a message.
	 */
	@Override
	public void processResponse(YCResponse response) {
		try {
			if (!response.isError()) {
				switch (response.getResponseType()) {
					case CREATE_LEAD:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
							if (status != null) {
								if (status.equalsIgnoreCase("error")) {
									if (obj != null) {
										if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
											HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
										}
									}
								} else if (status.equalsIgnoreCase("1")) {

									JSONArray array = obj.getJSONArray("data");

									if (array != null && array.length() > 0) {
										for (int i = 0; i < array.length(); i++) {
											JSONObject dataJsonObject = array.getJSONObject(i);
											if (dataJsonObject != null) {

												leadid = dataJsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
												// Disables the submit button once the server has
												// issued an id, so the same lead cannot be submitted
												// again from this screen.
												next.setEnabled(false);
												next.setClickable(false);

                                                // In the delivery flow, the new id is stored as the
                                                // reference lead. The LEAD_DETAIL branch later uses
                                                // that model to open the delivery step instead of
                                                // the next creation step.
                                                if (leadReferernceMasterModel != null && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase(getString(R.string.delivery))) {
                                                    leadReferernceMasterModel.setReferenceLeadID(leadid);
                                                }

												JSONArray arrayphones = dataJsonObject.getJSONArray("phone_numbers");
												dataJsonObject.getJSONArray("emails");

												if (arrayphones != null && arrayphones.length() > 0) {
													for (int j = 0; j < arrayphones.length(); j++) {
														JSONObject datajsonobj2 = arrayphones .getJSONObject(j);
														// idphones2 and phone_type2 are parallel,
														// comma-terminated lists whose positions line up.
														// Phones come first, then emails tagged "email". For
														// example, two phones and one email give "p1,p2,e1,"
														// and "t1,t2,email,". They are never reset here, so
														// every later create response appends to them.
														idphones2 += datajsonobj2.optString( WebConstant.RES_PARAM_CREATE_LEAD.phone_number.name()) + ",";
														phone_type2 += datajsonobj2.optString( WebConstant.RES_PARAM_CREATE_LEAD.phone_type.name ()) + ",";
													}
												}

                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.emails.name())) {
                                                    JSONArray emailJSONArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.emails.name());
                                                    if (emailJSONArray != null && emailJSONArray.length() > 0) {
                                                        for (int j = 0; j < emailJSONArray.length(); j++) {
                                                            JSONObject emailJSONData = emailJSONArray.getJSONObject(j);
                                                            if (emailJSONData != null && HelperFunction.hasJSON(emailJSONData, WebConstant.RES_LEAD_DETAIL.email_id.name())) {
																phone_type2 += "email" + ",";
																idphones2 += emailJSONData.optString(WebConstant.RES_PARAM_CREATE_LEAD.email_id.name()) + ",";
                                                            }
                                                        }
                                                    }
                                                }

 												if(isCreateLead) {
													isCreateLead = false;
												}
											}
										}
									}

									try {
										String radiofollowup;
										// The server expects "Dealer Visit" where the UI says
										// "Showroom visit". Every other follow-up type is sent
										// unchanged.
										if (radiofollowupType.equalsIgnoreCase("Showroom visit"))
											radiofollowup = "Dealer Visit";
										else
											radiofollowup = radiofollowupType;

										followupdateconversion = slotDateEditText.getText().toString();
										followuptimeconversion = slotTimeEditText.getText().toString();

										// Converts the picked slot into the server format
										// "yyyy-MM-dd HH:mm:ss". The time "02:30 PM" becomes
										// "14:30:00". If parsing fails, the follow-up request is
										// skipped and only logged. The local save below still
										// runs.
										SimpleDateFormat formatdate = new SimpleDateFormat( "dd-MMM-yyyy");
										Date date = formatdate.parse(followupdateconversion);
										SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

										SimpleDateFormat formattime = new SimpleDateFormat("hh:mm a");
										Date time = formattime.parse(followuptimeconversion);
										SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

										String formatteddate = dateFormat.format(date);
										String formattetime = timeFormat.format(time);

										Log.d("Followup Date", formatteddate + " " + formattetime);
										followupdate = formatteddate + " " + formattetime;

										WebHandler handler = new WebHandler(getActivity(), true);
										YCRequest request = new YCRequest();
										request.setListener(this);
										String url = "https://www.leadapp.example/followup/" + Uri.encode(leadid) + "/create";
										request.setUrl(url);
										request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
										List<NameValuePair> nameValuePairs = new ArrayList<>();
										nameValuePairs.add(new BasicNameValuePair( WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupdate));
										nameValuePairs.add(new BasicNameValuePair( WebConstant.REQ_PARAM_FOLLOWUP.action.name(), radiofollowup));
										nameValuePairs.add(new BasicNameValuePair( WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString()));
										nameValuePairs.add(new BasicNameValuePair( WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

										request.setParamscheck(nameValuePairs);

										request.setResponseType(Constants.RESPONSE_TYPE.CREATE_FOLLOWUP);
										handler.execute(request);
									} catch (Exception e) {
										Log.e(getClass().getName(), e.getMessage(), e);
									}

									// Runs whether or not the follow-up request was sent.
									// Long.valueOf requires leadid to be a numeric string at this
									// point.
									if (isSaveClicked) {
										HelperFunction.makeToast(getActivity(), "Data saved");

									} else {
										LeadModel leadinfo = sendLeadData();
										salesDocketDBHelper = new SalesDocketDBHelper(getActivity());
										// Updates the existing local EPR row for this lead. Only
										// when no row exists are both the car-select and info rows
										// inserted.
										if (salesDocketDBHelper .selectEprCarSelect(Long.valueOf(leadid)) != null) {
											salesDocketDBHelper .UpdateEprCarSelect(leadinfo, Long .valueOf(leadid));
										} else {
											salesDocketDBHelper .insertEprCarSelect(leadinfo);
											salesDocketDBHelper .insertEprInfo(leadinfo);
										}
									}
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					// Duplicate check for the searched mobile number. It covers three groups:
					// leads in the same outlet, leads in linked outlets and leads in other
					// outlets. Each group fills its own result fields.
					case SEARCH_LEAD_ID: {
					        boolean isRecordFound = false;
					        boolean isRecordFound2 = false;
					        String scName = "";
					        String leadState = "";
                            String currentleadState = "";
						try {
							JSONObject obj = new JSONObject(response.getResponseString());

							if (obj != null) {
								if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.same_outlet_leads.name())) {
									JSONObject sameOutletJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.same_outlet_leads.name());
									if (sameOutletJsonObject != null) {

										JSONArray dataJsonArray = sameOutletJsonObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.data.name());
										if (dataJsonArray != null && dataJsonArray.length() > 0) {
											for (int i = 0; i < dataJsonArray.length(); i++) {
												JSONObject leadDetailJsonObject = dataJsonArray.getJSONObject(i);
												if (leadDetailJsonObject != null) {
												    ArrayList<String> phone = new ArrayList<String>();

                                                    if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                        // leadid is overwritten by every same-outlet entry
                                                        // that has an id, matched or not. The value passed
                                                        // to the dialog is the id of the last entry read.
                                                        leadid = leadDetailJsonObject.getString(WebConstant.RES_LEAD_DETAIL.id.name());
                                                    }

                                                    if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.phone_numbers.name())) {
                                                        JSONArray phoneJSONArray = leadDetailJsonObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.phone_numbers.name());
                                                        if (phoneJSONArray != null && phoneJSONArray.length() > 0) {
                                                            for (int m = 0; m < phoneJSONArray.length(); m++) {
                                                                JSONObject phoneJSONObject = phoneJSONArray.getJSONObject(m);
                                                                if (phoneJSONObject != null && HelperFunction.hasJSON(phoneJSONObject, WebConstant.RES_LEAD_DETAIL.phone_number.name())) {
                                                                    phone.add(phoneJSONObject.getString(WebConstant.RES_LEAD_DETAIL.phone_number.name()));
                                                                }
                                                            }
                                                        }
                                                    }

													if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.workflow.name())) {
														JSONObject workflowJson = leadDetailJsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.workflow.name());

														if (workflowJson != null) {
															if (HelperFunction.hasJSON(workflowJson, WebConstant.RES_LEAD_DETAIL.state.name())) {
																leadState = workflowJson.getString(WebConstant.RES_LEAD_DETAIL.state.name());
															}
														}
													}

                                                    if (phone != null && phone.size() > 0) {
                                                        for (int p = 0; p < phone.size(); p++) {

                                                            // A match needs the stored number to equal the
                                                            // trimmed input, ignoring case. No other
                                                            // normalisation is applied, so a number stored with
                                                            // a prefix will not match.
                                                            if (HelperFunction.checkStringEmpty(phone.get(p)) && phone.get(p).equalsIgnoreCase(mobileNoSearch.getText().toString().trim())) {
                                                                // Only an assigned lead whose state is known and is
                                                                // not DELIVERED counts as an open duplicate.
                                                                // leadState is declared outside the loop, so a lead
                                                                // with no workflow keeps the state of the previous
                                                                // lead.
                                                                if (HelperFunction.checkStringEmpty(leadState) && !leadState.equalsIgnoreCase("DELIVERED") && HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.assigned.name())) {
                                                                    JSONObject creatorJsonObject = leadDetailJsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.assigned.name());
                                                                    if (creatorJsonObject != null) {
                                                                        // scName is rebuilt for each match, giving "first
                                                                        // last" or only the part present. The last matching
                                                                        // lead wins.
                                                                        scName = "";

                                                                        if (HelperFunction.hasJSON(creatorJsonObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                                                            scName += creatorJsonObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name());
                                                                        }

                                                                        if (HelperFunction.hasJSON(creatorJsonObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                                                            scName += " " + creatorJsonObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name());
                                                                        }
                                                                    }
                                                                    isRecordFound = true;
                                                                }
                                                            }
                                                        }
                                                    }
												}
											}
										}
									}
								}

//								Case Where Linked_outlet_leads Array
                                if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.linked_outlet_leads.name())) {
                                    JSONArray otherOutletJsonArray = obj.getJSONArray(WebConstant.RES_LEAD_DETAIL.linked_outlet_leads.name());
                                    if (otherOutletJsonArray != null && otherOutletJsonArray.length() > 0) {
                                        for (int i = 0; i < otherOutletJsonArray.length(); i++) {
                                            JSONObject leadDetailJsonObject = otherOutletJsonArray.getJSONObject(0);
                                            if (leadDetailJsonObject != null) {
                                                ArrayList<String> phone = new ArrayList<String>();

                                                if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                    // leadID is shared with the other-outlet block
                                                    // below, which runs later and overwrites it.
                                                    leadID = leadDetailJsonObject.getString(WebConstant.RES_LEAD_DETAIL.id.name());
                                                }

                                                if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.phone_numbers.name())) {
                                                    JSONArray phoneJSONArray = leadDetailJsonObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.phone_numbers.name());
                                                    if (phoneJSONArray != null && phoneJSONArray.length() > 0) {
                                                        for (int m = 0; m < phoneJSONArray.length(); m++) {
                                                            JSONObject phoneJSONObject = phoneJSONArray.getJSONObject(m);
                                                            if (phoneJSONObject != null && HelperFunction.hasJSON(phoneJSONObject, WebConstant.RES_LEAD_DETAIL.phone_number.name())) {
                                                                phone.add(phoneJSONObject.getString(WebConstant.RES_LEAD_DETAIL.phone_number.name()));
                                                            }
                                                        }
                                                    }
                                                }

                                                if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.workflow.name())) {
                                                    JSONObject workflowJson = leadDetailJsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.workflow.name());
                                                    if (workflowJson != null && HelperFunction.hasJSON(workflowJson, WebConstant.RES_LEAD_DETAIL.state.name())) {
                                                        // currentleadState is passed to the outside-outlet
                                                        // dialog together with leadID.
                                                        currentleadState = workflowJson.getString(WebConstant.RES_LEAD_DETAIL.state.name());
                                                    }
                                                }

                                                if (phone != null && phone.size() > 0) {
                                                    for (int p = 0; p < phone.size(); p++) {

                                                        if (HelperFunction.checkStringEmpty(phone.get(p)) && phone.get(p).equalsIgnoreCase(mobileNoSearch.getText().toString().trim())) {
                                                            isRecordFound2 = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }


//								Case Where Other_outlet_leads Array
							    if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.other_outlet_leads.name())) {
                                    JSONArray otherOutletJsonArray = obj.getJSONArray(WebConstant.RES_LEAD_DETAIL.other_outlet_leads.name());
                                    if (otherOutletJsonArray != null && otherOutletJsonArray.length() > 0) {
                                        for (int i = 0; i < otherOutletJsonArray.length(); i++) {
                                            JSONObject leadDetailJsonObject = otherOutletJsonArray.getJSONObject(0);
                                            if (leadDetailJsonObject != null) {
                                                ArrayList<String> phone = new ArrayList<String>();

                                                if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                    leadID = leadDetailJsonObject.getString(WebConstant.RES_LEAD_DETAIL.id.name());
                                                }

                                                if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.phone_numbers.name())) {
                                                    JSONArray phoneJSONArray = leadDetailJsonObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.phone_numbers.name());
                                                    if (phoneJSONArray != null && phoneJSONArray.length() > 0) {
                                                        for (int m = 0; m < phoneJSONArray.length(); m++) {
                                                            JSONObject phoneJSONObject = phoneJSONArray.getJSONObject(m);
                                                            if (phoneJSONObject != null && HelperFunction.hasJSON(phoneJSONObject, WebConstant.RES_LEAD_DETAIL.phone_number.name())) {
                                                                phone.add(phoneJSONObject.getString(WebConstant.RES_LEAD_DETAIL.phone_number.name()));
                                                            }
                                                        }
                                                    }
                                                }

                                                if (phone != null && phone.size() > 0) {
                                                    for (int p = 0; p < phone.size(); p++) {

                                                        if (HelperFunction.checkStringEmpty(phone.get(p)) && phone.get(p).equalsIgnoreCase(mobileNoSearch.getText().toString().trim())) {
//                                                            remember the organization that holds the duplicate lead

                                                            if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.organizationid.name())) {
                                                                // Keeps the organization id of the outlet that holds
                                                                // the matching lead. The last match wins.
                                                                duplicateLeadInOutlet = leadDetailJsonObject.getString(WebConstant.RES_LEAD_DETAIL.organizationid.name());
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
							    }
							}

						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}

							// Outcome order matters. An open same-outlet match always shows the
							// duplicate dialog, even when EPR was clicked. Otherwise an EPR click
							// goes straight to grouped creation, even if a linked-outlet match was
							// found. Only after that does a linked-outlet match show its own
							// dialog.
							if (isRecordFound) {
							    hideDialog();
							    showDuplicateDialog(scName, leadState, leadid, mobileNoSearch);

                            } else if (isEPRClicked) {
                                groupedWebserviceCreateLead();

                            } else if (isRecordFound2) {
                                hideDialog();
                                showDuplicateOutsideOutLetLeadDialog(leadID, currentleadState);

                            } else {
								hideDialog();
                            }
						break;
					}

					case MODEL:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString( WebConstant.RES_PARAM_FILTER.status.name(), null);
							if (status != null) {
								if (status.equalsIgnoreCase("error")) {

								} else if (status.equalsIgnoreCase("1")) {

									JSONArray array = obj.getJSONArray("data");

									modelMap = new LinkedHashMap<String, String>();
									modelArray = new ArrayList<String>();

									// Index 0 is a prompt entry, so spinner position i corresponds
									// to server item i-1. modelMap keeps insertion order. A
									// repeated id replaces the map entry, but the array keeps both
									// names.
									modelArray.add( getResources().getString( R.string.prompt_model));
									for (int i = 0; i < array.length(); i++) {
										obj = array.getJSONObject(i);
										String product_id = obj.optString ( WebConstant.RES_PARAM_FILTER.product_id.name(),null);
										String product_name = obj .optString( WebConstant.RES_PARAM_FILTER.product.name(), null);

										modelMap.put(product_id, product_name);
										modelArray.add(product_name);
									}

									ArrayAdapter<String> adapter = new ArrayAdapter<String>( getActivity(), android.R.layout.simple_spinner_item, modelArray);
									adapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									modelSpinner.setAdapter(adapter);

									// Restores the earlier selection when repopulating. If names
									// repeat, the last match is selected.
									if (repopulatedatamodel != null) {
										for (int i = 0; i < modelArray.size(); i++) {
											if (modelArray.get(i).equals( repopulatedatamodel.getModel_name())) {
												modelSpinner.setSelection(i);
											}
										}
									}
									adapter.notifyDataSetChanged();

								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					case ENGINE_TYPE:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

							if (status != null) {
								if (status.equalsIgnoreCase("error")) {
								} else if (status.equalsIgnoreCase("1")) {

									JSONArray array = obj.getJSONArray("data");
									engineArray = new ArrayList<String>();

									engineArray.add(getResources().getString(R.string.prompt_engine_type));

									for (int i = 0; i < array.length(); i++) {
										obj = array.getJSONObject(i);
										String engine_name = obj .optString( WebConstant.RES_PARAM_FILTER.engine_type.name(), null);

										engineArray.add(engine_name);
									}

									ArrayAdapter<String> adapter = new ArrayAdapter<String>( getActivity(), android.R.layout.simple_spinner_item, engineArray);
									adapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									engineSpinner.setAdapter(adapter);

									if (repopulatedatamodel != null) {
										for (int i = 0; i < engineArray .size(); i++) {
											// Restores the engine selection when repopulating. The
											// last matching entry is selected.
											if (engineArray.get(i).equals( repopulatedatamodel.getModel_name())) {
												engineSpinner.setSelection(i);
											}
										}
									}
									adapter.notifyDataSetChanged();

								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					case VARIANT:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString( WebConstant.RES_PARAM_FILTER.status.name(), null);

							if (status != null) {
								if (status.equalsIgnoreCase("error")) {

								} else if (status.equalsIgnoreCase("1")) {
									JSONArray array = obj.getJSONArray("data");

									variantMap = new LinkedHashMap<String, String>();
									variantArray = new ArrayList<String>();

									// Index 0 is the prompt, as for models, so variantArray is
									// offset by one from variantMap.
									variantArray.add( getResources().getString( R.string.prompt_variant));

									for (int i = 0; i < array.length(); i++) {
										obj = array.getJSONObject(i);
										String variant_id = obj.optString( WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
										String variant = obj.optString( WebConstant.RES_PARAM_FILTER.variant.name(), null);

										variantMap.put(variant_id, variant);
										variantArray.add(variant);
									}

									ArrayAdapter<String> adapter = new ArrayAdapter<String>( getActivity(), android.R.layout.simple_spinner_item, variantArray);
									adapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									variantSpinner.setAdapter(adapter);

									if (repopulatedatamodel != null) {
										for (int i = 0; i < variantArray .size(); i++) {
											if (variantArray.get(i).equals( repopulatedatamodel.getVariant_name())) {
												variantSpinner.setSelection(i);
											}
										}
									}

									adapter.notifyDataSetChanged();

								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}

						break;

					case SEGMENT:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString( WebConstant.RES_PARAM_FILTER.status.name(), null);
							if (status != null) {

								if (status.equalsIgnoreCase("error")) {

								} else if (status.equalsIgnoreCase("1")) {

									JSONArray array = obj.getJSONArray("data");
									segmentMap = new LinkedHashMap<String, String>();
									segmentArray = new ArrayList<String>();

									// Index 0 is the prompt, so segmentArray is offset by one from
									// segmentMap.
									segmentArray.add(getResources().getString( R.string.prompt_segments));
									for (int i = 0; i < array.length(); i++) {
										obj = array.getJSONObject(i);
										String segment_id = obj.optString ( WebConstant.RES_PARAM_FILTER.segment_id.name (), null);
										String segement = obj.optString( WebConstant.RES_PARAM_FILTER.segment_name.name(), null);

										segmentMap.put(segment_id, segement);
										segmentArray.add(segement);
									}

									ArrayAdapter<String> adapter = new ArrayAdapter<String>( getActivity(), android.R.layout.simple_spinner_item, segmentArray);
									adapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									segmentSpinner.setAdapter(adapter);

									if (repopulatedatamodel != null) {
										for (int i = 0; i < segmentArray .size(); i++) {
											if (segmentArray.get(i).equals( repopulatedatamodel.getSegment_name())) {
												segmentSpinner.setSelection(i);
											}
										}
									}

									adapter.notifyDataSetChanged();

								}

							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					case SEARCH_CITY:
						try {
							JSONArray array = new JSONArray(response.getResponseString());

							cityMap = new LinkedHashMap<String, String>();
							cityArray = new ArrayList<String>();
							stateArray = new ArrayList<String>();
							String[] citylist = new String[array.length()];
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								String city_id = obj.optString( WebConstant.REQ_PARAM_CITY.id.name(), null);
								String city = obj.optString( WebConstant.REQ_PARAM_CITY.city.name(), null);

								// the service returns "city,state"
								String[] parts = city.split(",");
								city = parts[0];
								State = parts[1];
								citylist[i] = city;
								cityArray.add(city);
								stateArray.add(State);
								cityMap.put(city_id, city);
							}
							cityadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, cityArray);
							cityEditText.setAdapter(cityadapter);

							// Opens the suggestion list as soon as results arrive, without waiting
							// for more typing.
							if (!cityEditText.isPopupShowing()) {
								cityEditText.showDropDown();
							}

							cityadapter.notifyDataSetChanged();

						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					case SEARCH_LOCALITY_ID:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
							// The list is cleared before the status check, so an error or a
							// missing data key leaves it empty.
							localityArray.clear();
							if (status != null) {
								if (status.equalsIgnoreCase("error")) {
									if (obj != null) {
										if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
											HelperFunction.makeToast(getActivity(), obj .getString(WebConstant.RES_LEAD_DETAIL.error.name()));
										}
									}

								} else if (status.equalsIgnoreCase("1")) {
									if (obj != null) {
										if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
											JSONArray array = obj.getJSONArray(WebConstant.RES_LEAD_DETAIL.data.name());
											localityMap = new LinkedHashMap<>();
											for (int i = 0; i < array.length(); i++) {
												JSONObject obj1 = array.getJSONObject(i);
												String locality_id = obj1.optString( WebConstant.REQ_PARAM_LOCALITY.id .name (), null);
												String locality = StringUtils .capitalize(obj1.optString( WebConstant.REQ_PARAM_LOCALITY.locality .name (), null));

												//capitalizing each word
												String str = "";
												// Capitalises the first letter of each
												// space-separated word and leaves the other letters
												// as they are. "new town road" becomes "New Town
												// Road". Runs of spaces collapse to one.
												StringTokenizer st = new StringTokenizer(locality, " ");
												while (st.hasMoreTokens()) {
													str += StringUtils .capitalize(st.nextToken()) + " ";
												}
												locality = str.trim();

												localityArray.add(locality);
												localityMap.put(locality_id, locality);
											}
										}
									}
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					case CREATE_LEAD_ADDRESS:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

							if (status != null) {
								if (status.equalsIgnoreCase("error")) {

								} else if (status.equalsIgnoreCase("ok")) {

									// The address id must be set before finalservice runs, which
									// reads it.
									address_id = obj.optString( WebConstant.REQ_PARAM_ADDRESS.addressid.name(), null);
									finalservice();
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					case CREATE_FOLLOWUP:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString(WebConstant.RES_PARAM_FOLLOWUP.status.name(), null);

							if (status != null) {
								if (status.equalsIgnoreCase("error")) {

								} else if (status.equalsIgnoreCase("1")) {

									obj.optString( WebConstant.RES_PARAM_FOLLOWUP.id.name(), null);
                                    // A successful follow-up triggers the lead detail fetch. That
                                    // response moves the user to the next screen.
                                    HelperFunction.getLeadDetailsByID(getActivity(), CreateLeadUserFragment.this, leadid);
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					case LEAD_DETAIL:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

							if (status != null) {
								if (status.equalsIgnoreCase("error")) {
									if (obj != null) {
										if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
											HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
										}
									}
								} else if (status.equalsIgnoreCase("1")) {
									if (obj != null) {
										if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
											obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

											leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());


                                            // The progress dialog is hidden before navigation or
                                            // any contact save.
                                            hideDialog();

                                            /*
		                                     * SAVE LEAD LOCAL CONTACT
		                                     * */
		                                    if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
		                                        ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();

		                                        LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
		                                        if (leadListingModel != null) {
		                                            String saveLocalContact = SalesDocketUserSpace.getInstance(getActivity()).getSaveLocalContact();
		                                            // The lead is saved to the phone book only when the
		                                            // user setting is "yes" and both a name and a number
		                                            // are found.
		                                            if (HelperFunction.checkStringEmpty(saveLocalContact) && saveLocalContact.equalsIgnoreCase("yes")) {

		                                                String fullName = "";
		                                                String phoneNumber = "";
		                                                if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
		                                                    fullName += StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
		                                                }

		                                                if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
		                                                    fullName += StringUtils.capitalize(leadListingModel.getLastName());
		                                                }


		                                                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
		                                                    for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
		                                                        PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
		                                                        // Only the first phone/email entry is considered. If
		                                                        // it is an email or has no value, no contact is
		                                                        // saved.
		                                                        if (phoneEmailModel != null && i == 0) {
		                                                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
		                                                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
		                                                                    phoneNumber = phoneEmailModel.getValue();
		                                                                    break;
		                                                                }
		                                                            }
		                                                        }
		                                                    }
		                                                }

		                                                if (HelperFunction.checkStringEmpty(fullName) && HelperFunction.checkStringEmpty(phoneNumber)) {
		                                                    saveContactPhoneBook(fullName, phoneNumber);
		                                                }
		                                            }
		                                        }
		                                    }


		                                    // The delivery flow continues to the delivery step
		                                    // with the reference model. Every other flow opens the
		                                    // second creation step with the fetched lead.
		                                    if (leadReferernceMasterModel != null && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase(getString(R.string.delivery))) {
		                                        Fragment step5LeadDeliveryFragment = Step6LeadDeliveryFragment.newInstance(leadReferernceMasterModel, mParam1, mParam2);
		                                        ((MainActivity)getActivity()).loadChildFragment(step5LeadDeliveryFragment, null, Step6LeadDeliveryFragment.class.getName());

		                                    } else {
		                                        Fragment fragment = CreateLeadUserFragment2.newInstance(leadMasterModel);
		                                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, CreateLeadUserFragment2.class.getName());
		                                    }

										}
									}
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					case CREATE_LOCALITY:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
							if (status != null) {
								if (status.equalsIgnoreCase("error")) {
									if (obj != null) {
										if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
											HelperFunction.makeToast(getActivity(), obj .getString(WebConstant.RES_LEAD_DETAIL.error.name()));
										}
									}
								} else if (status.equalsIgnoreCase("1")) {

									if (obj != null) {
										if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
											JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
											if (dataJsonObject != null) {
												if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CREATE_LOCALITY.id.name())) {
													// This new locality id is what finalservice or
													// setAddress use next.
													localitykey = dataJsonObject.getString(WebConstant.RES_CREATE_LOCALITY.id.name());


													// Once the locality exists, a hidden additional
													// address means the lead can be finished now.
													// Otherwise the address is created first, and its
													// CREATE_LEAD_ADDRESS response calls finalservice.
													if (additionalfullAddress.getVisibility() == View.GONE) {
														finalservice();

													} else {
														setAddress();
													}
												}
											}

										}
									}
								}
							}

						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

                    case GROUPED_CREATE_LEAD:
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    if (obj != null) {
                                        if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    }
                                } else if (status.equalsIgnoreCase("1")) {

                                    JSONArray array = obj.getJSONArray("data");

                                    if (array != null && array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject dataJsonObject = array.getJSONObject(i);
                                            if (dataJsonObject != null) {

                                                leadid = dataJsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
                                                next.setEnabled(false);
                                                next.setClickable(false);

                                                JSONArray arrayphones = dataJsonObject.getJSONArray("phone_numbers");
                                                dataJsonObject.getJSONArray("emails");

                                                if (arrayphones != null && arrayphones.length() > 0) {
                                                    for (int j = 0; j < arrayphones.length(); j++) {
                                                        JSONObject datajsonobj2 = arrayphones .getJSONObject(j);
                                                        idphones2 += datajsonobj2.optString( WebConstant.RES_PARAM_CREATE_LEAD.phone_number.name()) + ",";
                                                        phone_type2 += datajsonobj2.optString( WebConstant.RES_PARAM_CREATE_LEAD.phone_type.name()) + ",";
                                                    }
                                                }

                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.emails.name())) {
                                                    JSONArray emailJSONArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.emails.name());
                                                    if (emailJSONArray != null && emailJSONArray.length() > 0) {
                                                        for (int j = 0; j < emailJSONArray.length(); j++) {
                                                            JSONObject emailJSONData = emailJSONArray.getJSONObject(j);
                                                            if (emailJSONData != null && HelperFunction.hasJSON(emailJSONData, WebConstant.RES_LEAD_DETAIL.email_id.name())) {
                                                                phone_type2 += "email" + ",";
                                                                idphones2 += emailJSONData.optString(WebConstant.RES_PARAM_CREATE_LEAD.email_id.name()) + ",";
                                                            }
                                                        }
                                                    }
                                                }

//												If Lead ID is generated, then call simultaneous lead detail

                                                if(isCreateLead) {
                                                    isCreateLead = false;
                                                }

                                                // The grouped flow skips the follow-up request and
                                                // fetches lead details directly, once per returned
                                                // lead.
                                                HelperFunction.getLeadDetailsByID(getActivity(), CreateLeadUserFragment.this, leadid, false);
                                            }
                                        }
                                    }

                                    if (isSaveClicked) {
                                        HelperFunction.makeToast(getActivity(), "Data saved");

                                    } else {
                                        LeadModel leadinfo = sendLeadData();
                                        salesDocketDBHelper = new SalesDocketDBHelper(getActivity());
                                        if (salesDocketDBHelper .selectEprCarSelect(Long.valueOf(leadid)) != null) {
                                            salesDocketDBHelper .UpdateEprCarSelect(leadinfo, Long .valueOf(leadid));
                                        } else {
                                            salesDocketDBHelper .insertEprCarSelect(leadinfo);
                                            salesDocketDBHelper .insertEprInfo(leadinfo);
                                        }
                                    }
                                }
                            }

                        }catch (JSONException e) {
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
