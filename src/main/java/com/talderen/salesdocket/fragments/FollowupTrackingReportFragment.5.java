package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DashBoardModelDetail;
import com.talderen.salesdocket.model.DashboardModel;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowupTrackingReportFragment extends Fragment implements WebHandlerListener
{
	/**
	 * Each key is one dashboard row, and its list holds that row's models at the positions given
	 * by Constants.FOLLOWUP_TRACKER_REPORT. Iteration follows insertion order, so rows are filled
	 * in the order they were added.
	 */
	private LinkedHashMap<DashBoardModelDetail, List<DashboardModel>> boardModelDetailListHashMap;

	// Handles the follow-up tracker web responses: reads the SC-wise JSON data for each
	// response type and fills the matching dashboard models with counts, percentages and titles.
	private void handleFollowupSCWiseDataResponse(YCResponse result)
	{
		// Response types not listed here reach the default branch and leave every model untouched.
		switch(result.getResponseType())
		{
			// This case fills the call, dealer-visit and home-visit models from three arrays: done
			// counts, pending counts and green/red status contribution.
			case FOLLOWUP_TRACKER_DETAIL_TYPE_WISE_SC_WISE_DATA_TRACKER:
				try
				{
					JSONObject responseJSONObject = new JSONObject(result.getResponseString());
					if(responseJSONObject != null)
					{
						List<DashboardModel> list = new ArrayList<>();
						DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
						for(Map.Entry<DashBoardModelDetail, List<DashboardModel>> entry : boardModelDetailListHashMap.entrySet())
						{
							dashBoardModelDetail = entry.getKey();
							// Rows with ScID 0 are skipped entirely. Their models keep whatever
							// they held before, and hasData is not set for them.
							if(dashBoardModelDetail.getScID() != 0)
							{
								// The pattern shows at most one fractional digit and drops a
								// trailing ".0". For example, 12.0 prints as "12" and 4.5 prints
								// as "4.5". Longer fractions are rounded to one digit.
								DecimalFormat decimalformat = new DecimalFormat("###.#");
								// All accumulators start at zero for each row, so totals never
								// carry over from one ScID to the next.
								double totalDoneFDTCall = 0, totalDoneLast3DaysCall = 0, totalDoneMore3DaysCall = 0;
								double totalPendingFDTCall = 0, totalPendingLast3DaysCall = 0, totalPendingMore3DaysCall = 0;
								double totalDoneFDTSV = 0, totalDoneLast3DaysSV = 0, totalDoneMore3DaysSV = 0;
								double totalPendingFDTSV = 0, totalPendingLast3DaysSV = 0, totalPendingMore3DaysSV = 0;
								double totalDoneFDTHV = 0, totalDoneLast3DaysHV = 0, totalDoneMore3DaysHV = 0;
								double totalPendingFDTHV = 0, totalPendingLast3DaysHV = 0, totalPendingMore3DaysHV = 0;
								double callFTDGreenPercentage = 0, callFTDRedPercentage = 0, callMTDGreenPercentage = 0,
										callMTDRedPercentage = 0, svFTDGreenPercentage = 0, svFTDRedPercentage = 0, svMTDGreenPercentage = 0,
										svMTDRedPercentage = 0, hvFTDGreenPercentage = 0, hvFTDRedPercentage = 0, hvMTDGreenPercentage = 0,
										hvMTDRedPercentage = 0,
										callFTDGreenCount = 0, callFTDRedCount = 0, callMTDGreenCount = 0, callMTDRedCount = 0,
										svFTDGreenCount = 0, svFTDRedCount = 0, svMTDGreenCount = 0, svMTDRedCount = 0,
										hvFTDGreenCount = 0, hvFTDRedCount = 0, hvMTDGreenCount = 0, hvMTDRedCount = 0;

								list = boardModelDetailListHashMap.get(dashBoardModelDetail);
								// The list must hold a model at the CALL, SHOWROOM_VISIT and
								// HOME_VISIT indices. A shorter list throws
								// IndexOutOfBoundsException, which the JSONException handler below
								// does not catch.
								DashboardModel dashboardModelFollowupCall = list.get(Constants.FOLLOWUP_TRACKER_REPORT.CALL.getValue());
								DashboardModel dashboardModelFollowupSV = list.get(Constants.FOLLOWUP_TRACKER_REPORT.SHOWROOM_VISIT.getValue());
								DashboardModel dashboardModelFollowupHV = list.get(Constants.FOLLOWUP_TRACKER_REPORT.HOME_VISIT.getValue());

								// Each array is optional. A missing key leaves its totals at zero,
								// and zero is what the final block writes.
								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												// Entries with assigned_to of 0 or below are never
												// counted. Matching is by exact id, and each array
												// is rescanned for every row.
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()))
													{
														String followUpType = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name());
														// The follow-up type must be non-empty before it is
														// compared. Blank or missing types contribute
														// nothing.
														if(HelperFunction.checkStringEmpty(followUpType))
														{
															// The type match ignores case, so "CALL" and "Call"
															// both count as calls. Any other text, such as
															// "Showroom Visit", falls through and adds to no
															// total.
															if(followUpType.equalsIgnoreCase("call"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
																{
																	// Values arrive as strings and are parsed as
																	// doubles. A non-numeric value throws
																	// NumberFormatException, which the catch below does
																	// not handle. Several matching entries for the same
																	// ScID and type are summed.
																	totalDoneFDTCall += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()))
																{
																	totalDoneLast3DaysCall += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()))
																{
																	totalDoneMore3DaysCall += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
																}
															}
															else if(followUpType.equalsIgnoreCase("Dealer Visit"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
																{
																	totalDoneFDTSV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()))
																{
																	totalDoneLast3DaysSV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()))
																{
																	totalDoneMore3DaysSV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
																}
															}
															else if(followUpType.equalsIgnoreCase("Home visit"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
																{
																	totalDoneFDTHV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()))
																{
																	totalDoneLast3DaysHV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()))
																{
																	totalDoneMore3DaysHV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
																}
															}
															// The done total shown is only the ftd figure. The
															// last_3_day and more_than_3_days sums are
															// accumulated but never displayed. These writes are
															// interim, because the block after all three arrays
															// writes the same values again.
															double totalDoneCall = totalDoneFDTCall;
															double totalDoneSV = totalDoneFDTSV;
															double totalDoneHV = totalDoneFDTHV;
															dashboardModelFollowupCall.setValue1CM(decimalformat.format(totalDoneCall));
															dashboardModelFollowupSV.setValue1CM(decimalformat.format(totalDoneSV));
															dashboardModelFollowupHV.setValue1CM(decimalformat.format(totalDoneHV));
														}
													}
												}
											}
										}
									}
								}
								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SC_WISE_SD.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SC_WISE_SD.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()))
													{
														String followUpType = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name());
														if(HelperFunction.checkStringEmpty(followUpType))
														{
															if(followUpType.equalsIgnoreCase("call"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
																{
																	totalPendingFDTCall += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()))
																{
																	totalPendingLast3DaysCall += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()))
																{
																	totalPendingMore3DaysCall += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
																}
															}
															else if(followUpType.equalsIgnoreCase("Dealer Visit"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
																{
																	totalPendingFDTSV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()))
																{
																	totalPendingLast3DaysSV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()))
																{
																	totalPendingMore3DaysSV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
																}
															}
															else if(followUpType.equalsIgnoreCase("Home visit"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
																{
																	totalPendingFDTHV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()))
																{
																	totalPendingLast3DaysHV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()))
																{
																	totalPendingMore3DaysHV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
																}
															}
															// Pending total is the sum of the three age buckets.
															// For example, ftd 2, last 3 days 5 and more than 3
															// days 1 give 8.
															double totalPendingCall = totalPendingFDTCall + totalPendingLast3DaysCall + totalPendingMore3DaysCall;
															double totalPendingSV = totalPendingFDTSV + totalPendingLast3DaysSV + totalPendingMore3DaysSV;
															double totalPendingHV = totalPendingFDTHV + totalPendingLast3DaysHV + totalPendingMore3DaysHV;

															dashboardModelFollowupCall.setValue12CM(decimalformat.format(totalPendingCall));
															dashboardModelFollowupSV.setValue12CM(decimalformat.format(totalPendingSV));
															dashboardModelFollowupHV.setValue12CM(decimalformat.format(totalPendingHV));

															// Only the call model gets its type label here. The
															// dealer-visit and home-visit labels are set once,
															// in the final block.
															dashboardModelFollowupCall.setFollowupFTD(decimalformat.format(totalPendingFDTCall));
															dashboardModelFollowupCall.setLastDay(decimalformat.format(totalPendingLast3DaysCall));
															dashboardModelFollowupCall.setMoreThanDays(decimalformat.format(totalPendingMore3DaysCall));
															dashboardModelFollowupCall.setFollowupType(getString(R.string.call));

															// For dealer and home visits, the current-month
															// count equals the pending total. The call model
															// receives the same value in the final block.
															dashboardModelFollowupSV.setCurrentMonthCount(decimalformat.format(totalPendingSV));
															dashboardModelFollowupSV.setFollowupFTD(decimalformat.format(totalPendingFDTSV));
															dashboardModelFollowupSV.setLastDay(decimalformat.format(totalPendingLast3DaysSV));
															dashboardModelFollowupSV.setMoreThanDays(decimalformat.format(totalPendingMore3DaysSV));

															dashboardModelFollowupHV.setCurrentMonthCount(decimalformat.format(totalPendingHV));
															dashboardModelFollowupHV.setFollowupFTD(decimalformat.format(totalPendingFDTHV));
															dashboardModelFollowupHV.setLastDay(decimalformat.format(totalPendingLast3DaysHV));
															dashboardModelFollowupHV.setMoreThanDays(decimalformat.format(totalPendingMore3DaysHV));
														}
													}
												}
											}
										}
									}
								}

								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()))
													{
														String followUpType = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name());
														if(HelperFunction.checkStringEmpty(followUpType))
														{
															// Percentages and counts are summed across matching
															// entries, not averaged. With one entry per ScID and
															// type, the shown value is that entry's own figure.
															// Two entries of 40 and 30 would show 70%.
															if(followUpType.equalsIgnoreCase("call"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()))
																{
																	callFTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()))
																{
																	callFTDRedPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()))
																{
																	callMTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()))
																{
																	callMTDRedPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));
																}

																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()))
																{
																	callFTDGreenCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()))
																{
																	callFTDRedCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()))
																{
																	callMTDGreenCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()))
																{
																	callMTDRedCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));
																}
															}
															else if(followUpType.equalsIgnoreCase("Dealer Visit"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()))
																{
																	svFTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()))
																{
																	svFTDRedPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()))
																{
																	svMTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()))
																{
																	svMTDRedPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));
																}

																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()))
																{
																	svFTDGreenCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()))
																{
																	svFTDRedCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()))
																{
																	svMTDGreenCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()))
																{
																	svMTDRedCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));
																}
															}
															else if(followUpType.equalsIgnoreCase("Home visit"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()))
																{
																	hvFTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()))
																{
																	hvFTDRedPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()))
																{
																	hvMTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()))
																{
																	hvMTDRedPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));
																}

																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()))
																{
																	hvFTDGreenCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()))
																{
																	hvFTDRedCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()))
																{
																	hvMTDGreenCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()))
																{
																	hvMTDRedCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));
																}
															}
															// Each cell reads "percentage%(count)". For example,
															// 40 and 12 give "40%(12)". All three models are
															// rewritten on every matching entry, whatever its
															// type.
															dashboardModelFollowupCall.setValue1LM(decimalformat.format(callFTDGreenPercentage) + "%(" + decimalformat.format(callFTDGreenCount) + ")");
															dashboardModelFollowupCall.setValue2LM(decimalformat.format(callFTDRedPercentage) + "%(" + decimalformat.format(callFTDRedCount) + ")");
															dashboardModelFollowupCall.setValue1TillDate(decimalformat.format(callMTDGreenPercentage) + "%(" + decimalformat.format(callMTDGreenCount) + ")");
															dashboardModelFollowupCall.setValue2TillDate(decimalformat.format(callMTDRedPercentage) + "%(" + decimalformat.format(callMTDRedCount) + ")");

															dashboardModelFollowupSV.setValue1LM(decimalformat.format(svFTDGreenPercentage) + "%(" + decimalformat.format(svFTDGreenCount) + ")");
															dashboardModelFollowupSV.setValue2LM(decimalformat.format(svFTDRedPercentage) + "%(" + decimalformat.format(svFTDRedCount) + ")");
															dashboardModelFollowupSV.setValue1TillDate(decimalformat.format(svMTDGreenPercentage) + "%(" + decimalformat.format(svMTDGreenCount) + ")");
															dashboardModelFollowupSV.setValue2TillDate(decimalformat.format(svMTDRedPercentage) + "%(" + decimalformat.format(svMTDRedCount) + ")");

															dashboardModelFollowupHV.setValue1LM(decimalformat.format(hvFTDGreenPercentage) + "%(" + decimalformat.format(hvFTDGreenCount) + ")");
															dashboardModelFollowupHV.setValue2LM(decimalformat.format(hvFTDRedPercentage) + "%(" + decimalformat.format(hvFTDRedCount) + ")");
															dashboardModelFollowupHV.setValue1TillDate(decimalformat.format(hvMTDGreenPercentage) + "%(" + decimalformat.format(hvMTDGreenCount) + ")");
															dashboardModelFollowupHV.setValue2TillDate(decimalformat.format(hvMTDRedPercentage) + "%(" + decimalformat.format(hvMTDRedCount) + ")");
														}
													}
												}
											}
										}
									}
								}

								// These recompute the same totals used inside the loops. The
								// writes below are what the row finally shows, even when an array
								// was missing or had no matching entry.
								double totalDoneCall = totalDoneFDTCall;
								double totalDoneSV = totalDoneFDTSV;
								double totalDoneHV = totalDoneFDTHV;

								double totalPendingCall = totalPendingFDTCall + totalPendingLast3DaysCall + totalPendingMore3DaysCall;
								double totalPendingSV = totalPendingFDTSV + totalPendingLast3DaysSV + totalPendingMore3DaysSV;
								double totalPendingHV = totalPendingFDTHV + totalPendingLast3DaysHV + totalPendingMore3DaysHV;

								// Title order matches the value order below: total pending,
								// pending today (ftd), 1 to 3 days, 4 days and more. This
								// corresponds to currentMonthCount, followupFTD, lastDay and
								// moreThanDays.
								String mOther[] = new String[]
										{getString(R.string.total_pending_followup),
												getString(R.string.pending_followup_ftd),
												getString(R.string.pending_followup_1_3_days),
												getString(R.string.pending_followup_4_days)
										};


								// The final block overwrites every interim value written inside
								// the loops, so the two stay consistent only while their formulas
								// match.
								dashboardModelFollowupCall.setValue1CM(decimalformat.format(totalDoneCall));
								dashboardModelFollowupCall.setValue12CM(decimalformat.format(totalPendingCall));
								dashboardModelFollowupCall.setValue1LM(decimalformat.format(callFTDGreenPercentage) + "%(" + decimalformat.format(callFTDGreenCount) + ")");
								dashboardModelFollowupCall.setValue2LM(decimalformat.format(callFTDRedPercentage) + "%(" + decimalformat.format(callFTDRedCount) + ")");
								dashboardModelFollowupCall.setValue1TillDate(decimalformat.format(callMTDGreenPercentage) + "%(" + decimalformat.format(callMTDGreenCount) + ")");
								dashboardModelFollowupCall.setValue2TillDate(decimalformat.format(callMTDRedPercentage) + "%(" + decimalformat.format(callMTDRedCount) + ")");
								dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
								dashboardModelFollowupCall.setCurrentMonthCount(decimalformat.format(totalPendingCall));
								dashboardModelFollowupCall.setFollowupFTD(decimalformat.format(totalPendingFDTCall));
								dashboardModelFollowupCall.setLastDay(decimalformat.format(totalPendingLast3DaysCall));
								dashboardModelFollowupCall.setMoreThanDays(decimalformat.format(totalPendingMore3DaysCall));
								dashboardModelFollowupCall.setFollowupType(getString(R.string.call));
								// hasData is set only after all three arrays are processed. A
								// JSONException part-way through leaves this row, and every later
								// row, without it.
								dashboardModelFollowupCall.setHasData(true);

								dashboardModelFollowupSV.setValue1CM(decimalformat.format(totalDoneSV));
								dashboardModelFollowupSV.setValue12CM(decimalformat.format(totalPendingSV));
								dashboardModelFollowupSV.setValue1LM(decimalformat.format(svFTDGreenPercentage) + "%(" + decimalformat.format(svFTDGreenCount) + ")");
								dashboardModelFollowupSV.setValue2LM(decimalformat.format(svFTDRedPercentage) + "%(" + decimalformat.format(svFTDRedCount) + ")");
								dashboardModelFollowupSV.setValue1TillDate(decimalformat.format(svMTDGreenPercentage) + "%(" + decimalformat.format(svMTDGreenCount) + ")");
								dashboardModelFollowupSV.setValue2TillDate(decimalformat.format(svMTDRedPercentage) + "%(" + decimalformat.format(svMTDRedCount) + ")");
								dashboardModelFollowupSV.setmFollowupTrackerTitle(mOther);
								dashboardModelFollowupSV.setCurrentMonthCount(decimalformat.format(totalPendingSV));
								dashboardModelFollowupSV.setFollowupFTD(decimalformat.format(totalPendingFDTSV));
								dashboardModelFollowupSV.setLastDay(decimalformat.format(totalPendingLast3DaysSV));
								dashboardModelFollowupSV.setMoreThanDays(decimalformat.format(totalPendingMore3DaysSV));
								dashboardModelFollowupSV.setFollowupType(getString(R.string.dealer_visit));
								dashboardModelFollowupSV.setHasData(true);


								dashboardModelFollowupHV.setValue1CM(decimalformat.format(totalDoneHV));
								dashboardModelFollowupHV.setValue12CM(decimalformat.format(totalPendingHV));
								dashboardModelFollowupHV.setValue1LM(decimalformat.format(hvFTDGreenPercentage) + "%(" + decimalformat.format(hvFTDGreenCount) + ")");
								dashboardModelFollowupHV.setValue2LM(decimalformat.format(hvFTDRedPercentage) + "%(" + decimalformat.format(hvFTDRedCount) + ")");
								dashboardModelFollowupHV.setValue1TillDate(decimalformat.format(hvMTDGreenPercentage) + "%(" + decimalformat.format(hvMTDGreenCount) + ")");
								dashboardModelFollowupHV.setValue2TillDate(decimalformat.format(hvMTDRedPercentage) + "%(" + decimalformat.format(hvMTDRedCount) + ")");
								dashboardModelFollowupHV.setmFollowupTrackerTitle(mOther);
								dashboardModelFollowupHV.setCurrentMonthCount(decimalformat.format(totalPendingHV));
								dashboardModelFollowupHV.setFollowupFTD(decimalformat.format(totalPendingFDTHV));
								dashboardModelFollowupHV.setLastDay(decimalformat.format(totalPendingLast3DaysHV));
								dashboardModelFollowupHV.setMoreThanDays(decimalformat.format(totalPendingMore3DaysHV));
								dashboardModelFollowupHV.setFollowupType(getString(R.string.home_visit));
								dashboardModelFollowupHV.setHasData(true);
							}
						}
					}
				}
				catch(JSONException e)
				{
					// A parse failure is only logged. Rows already filled keep their new values,
					// and the remaining rows keep their old ones.
					Log.e(getClass().getName(), e.getMessage(), e);
				}
				break;
			// The EPR, BPR and DPR cases all share one shape. Each has a pending array split into
			// ftd, one-day-old and more-than-2-days buckets, a converted array of which only ftd
			// is shown, and an average-days array. All three write into a single model.
			case FOLLOWUP_TRACKER_DETAIL_EPR_SC_WISE_DATA_TRACKER:
				try
				{
					JSONObject responseJSONObject = new JSONObject(result.getResponseString());
					if(responseJSONObject != null)
					{
						List<DashboardModel> list = new ArrayList<>();
						DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
						for(Map.Entry<DashBoardModelDetail, List<DashboardModel>> entry : boardModelDetailListHashMap.entrySet())
						{
							dashBoardModelDetail = entry.getKey();
							if(dashBoardModelDetail.getScID() != 0)
							{
								DecimalFormat decimalformat = new DecimalFormat("###.#");
								double totalPendingFDTEPR = 0, totalPending1DayEPR = 0, totalPending2MoreDayEPR = 0;
								double converteFDTEPR = 0, convertedTotal1DayEPR = 0, convertedTotal2MoreDayEPR = 0;
								double averageDaysEPR = 0;

								list = boardModelDetailListHashMap.get(dashBoardModelDetail);
								String mOther[] = new String[]
										{getString(R.string.total_pending_epr),
												getString(R.string.epr_1_day_old),
												getString(R.string.epr_2_day_old),
												getString(R.string.epr_greater_2_day_old)
										};

								// This case writes only the model at the EPR index. The other
								// models in the list are left alone.
								DashboardModel dashboardModelFollowupBPR = list.get(Constants.FOLLOWUP_TRACKER_REPORT.EPR.getValue());

								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											// The pending-EPR array is matched on sc_id, while the
											// other two EPR arrays are matched on assigned_to.
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
													{
														totalPendingFDTEPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()))
													{
														totalPending1DayEPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()))
													{
														totalPending2MoreDayEPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
													}
													double totalPendingEPR = totalPendingFDTEPR + totalPending1DayEPR + totalPending2MoreDayEPR;
													dashboardModelFollowupBPR.setValue12CM(decimalformat.format(totalPendingEPR));
													dashboardModelFollowupBPR.setCurrentMonthCount(decimalformat.format(totalPendingEPR));
													dashboardModelFollowupBPR.setFollowupFTD(decimalformat.format(totalPendingFDTEPR));
													dashboardModelFollowupBPR.setLastDay(decimalformat.format(totalPending1DayEPR));
													dashboardModelFollowupBPR.setMoreThanDays(decimalformat.format(totalPending2MoreDayEPR));
													// The loop stops at the first entry matching this
													// ScID, so any later entries for the same ScID in
													// this array are not counted.
													break;
												}
											}
										}
									}
								}

								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_EPRS_SC_WISE_SD.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_EPRS_SC_WISE_SD.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
													{
														converteFDTEPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()))
													{
														convertedTotal1DayEPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()))
													{
														convertedTotal2MoreDayEPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
													}
													// Only the ftd converted figure is displayed. The
													// one-day and more-than-2-days converted sums are
													// read but not shown.
													double totalConvertedEPR = converteFDTEPR;
													dashboardModelFollowupBPR.setValue1CM(decimalformat.format(totalConvertedEPR));
													break;
												}
											}
										}
									}
								}

								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_REG_SC_WISE_SD.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_REG_SC_WISE_SD.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()))
													{
														// With the early break, only one avg_days value is
														// used, so the "+=" never combines several values.
														averageDaysEPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
													}
													dashboardModelFollowupBPR.setValue2LM(decimalformat.format(averageDaysEPR));
													break;
												}
											}
										}
									}
								}
								// The final values are written after all three arrays. A missing
								// array therefore shows as 0 rather than keeping an earlier value.
								double totalPendingEPR = totalPendingFDTEPR + totalPending1DayEPR + totalPending2MoreDayEPR;
								double totalConvertedEPR = converteFDTEPR;
								dashboardModelFollowupBPR.setValue1CM(decimalformat.format(totalConvertedEPR));
								dashboardModelFollowupBPR.setValue12CM(decimalformat.format(totalPendingEPR));
								dashboardModelFollowupBPR.setValue2LM(decimalformat.format(averageDaysEPR));
								dashboardModelFollowupBPR.setmFollowupTrackerTitle(mOther);
								dashboardModelFollowupBPR.setCurrentMonthCount(decimalformat.format(totalPendingEPR));
								dashboardModelFollowupBPR.setFollowupFTD(decimalformat.format(totalPendingFDTEPR));
								dashboardModelFollowupBPR.setLastDay(decimalformat.format(totalPending1DayEPR));
								dashboardModelFollowupBPR.setMoreThanDays(decimalformat.format(totalPending2MoreDayEPR));
								dashboardModelFollowupBPR.setHasData(true);
							}
						}
					}
				}
				catch(JSONException e)
				{
					Log.e(getClass().getName(), e.getMessage(), e);
				}
				break;
			// The same steps as the EPR case apply here, but the pending array is matched on
			// assigned_to and the results go to the model at the BPR index.
			case FOLLOWUP_TRACKER_DETAIL_BPR_SC_WISE_DATA_TRACKER:
				try
				{
					JSONObject responseJSONObject = new JSONObject(result.getResponseString());
					if(responseJSONObject != null)
					{
						List<DashboardModel> list = new ArrayList<>();
						DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
						for(Map.Entry<DashBoardModelDetail, List<DashboardModel>> entry : boardModelDetailListHashMap.entrySet())
						{
							dashBoardModelDetail = entry.getKey();
							if(dashBoardModelDetail.getScID() != 0)
							{
								DecimalFormat decimalformat = new DecimalFormat("###.#");
								double totalPendingFDTBPR = 0, totalPending1DayBPR = 0, totalPending2MoreDayBPR = 0;
								double converteFDTBPR = 0, convertedTotal1DayBPR = 0, convertedTotal2MoreDayBPR = 0;
								double averageDaysBPR = 0;

								list = boardModelDetailListHashMap.get(dashBoardModelDetail);
								// Title order: total pending, 1 day old, 2 days old, older than 2
								// days. This corresponds to currentMonthCount, followupFTD,
								// lastDay and moreThanDays.
								String mOther[] = new String[]
										{getString(R.string.total_pending_bpr),
												getString(R.string.bpr_1_day_old),
												getString(R.string.bpr_2_day_old),
												getString(R.string.bpr_greater_2_day_old)
										};

								DashboardModel dashboardModelFollowupBPR = list.get(Constants.FOLLOWUP_TRACKER_REPORT.BPR.getValue());

								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
													{
														totalPendingFDTBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()))
													{
														totalPending1DayBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()))
													{
														totalPending2MoreDayBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
													}
													double totalPendingBPR = totalPendingFDTBPR + totalPending1DayBPR + totalPending2MoreDayBPR;
													dashboardModelFollowupBPR.setValue12CM(decimalformat.format(totalPendingBPR));
													dashboardModelFollowupBPR.setCurrentMonthCount(decimalformat.format(totalPendingBPR));
													dashboardModelFollowupBPR.setFollowupFTD(decimalformat.format(totalPendingFDTBPR));
													dashboardModelFollowupBPR.setLastDay(decimalformat.format(totalPending1DayBPR));
													dashboardModelFollowupBPR.setMoreThanDays(decimalformat.format(totalPending2MoreDayBPR));
													// Only the first matching entry per ScID counts, as
													// in the EPR case.
													break;
												}
											}
										}
									}
								}


								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_BPRS_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_BPRS_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
													{
														converteFDTBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()))
													{
														convertedTotal1DayBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()))
													{
														convertedTotal2MoreDayBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
													}
													double totalConvertedBPR = converteFDTBPR;
													dashboardModelFollowupBPR.setValue1CM(decimalformat.format(totalConvertedBPR));
													break;
												}
											}
										}
									}
								}

								// Average days come from the first matching entry only and are
								// shown with one decimal at most.
								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()))
													{
														averageDaysBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
													}
													dashboardModelFollowupBPR.setValue2LM(decimalformat.format(averageDaysBPR));
													break;
												}
											}
										}
									}
								}
								double totalPendingBPR = totalPendingFDTBPR + totalPending1DayBPR + totalPending2MoreDayBPR;
								double totalConvertedBPR = converteFDTBPR;
								dashboardModelFollowupBPR.setValue1CM(decimalformat.format(totalConvertedBPR));
								dashboardModelFollowupBPR.setValue12CM(decimalformat.format(totalPendingBPR));
								dashboardModelFollowupBPR.setValue2LM(decimalformat.format(averageDaysBPR));
								dashboardModelFollowupBPR.setmFollowupTrackerTitle(mOther);
								dashboardModelFollowupBPR.setCurrentMonthCount(decimalformat.format(totalPendingBPR));
								dashboardModelFollowupBPR.setFollowupFTD(decimalformat.format(totalPendingFDTBPR));
								dashboardModelFollowupBPR.setLastDay(decimalformat.format(totalPending1DayBPR));
								dashboardModelFollowupBPR.setMoreThanDays(decimalformat.format(totalPending2MoreDayBPR));
								dashboardModelFollowupBPR.setHasData(true);
							}
						}
					}
				}
				catch(JSONException e)
				{
					Log.e(getClass().getName(), e.getMessage(), e);
				}
				break;
			// The same steps as the BPR case apply, using the DPR arrays and the model at the DPR
			// index. The variable name is shared with the other cases, but here it refers to the
			// DPR model.
			case FOLLOWUP_TRACKER_DETAIL_DPR_SC_WISE_DATA_TRACKER:
				try
				{
					JSONObject responseJSONObject = new JSONObject(result.getResponseString());
					if(responseJSONObject != null)
					{
						List<DashboardModel> list = new ArrayList<>();
						DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
						for(Map.Entry<DashBoardModelDetail, List<DashboardModel>> entry : boardModelDetailListHashMap.entrySet())
						{
							dashBoardModelDetail = entry.getKey();
							if(dashBoardModelDetail.getScID() != 0)
							{
								DecimalFormat decimalformat = new DecimalFormat("###.#");
								double totalPendingFDTDPR = 0, totalPending1DayDPR = 0, totalPending2MoreDayDPR = 0;
								double converteFDTDPR = 0, convertedTotal1DayDPR = 0, convertedTotal2MoreDayDPR = 0;
								double averageDaysDPR = 0;

								list = boardModelDetailListHashMap.get(dashBoardModelDetail);
								String mOther[] = new String[]
										{getString(R.string.total_pending_dpr),
												getString(R.string.dpr_1_day_old),
												getString(R.string.dpr_2_day_old),
												getString(R.string.dpr_greater_2_day_old)
										};

								DashboardModel dashboardModelFollowupBPR = list.get(Constants.FOLLOWUP_TRACKER_REPORT.DPR.getValue());

								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
													{
														totalPendingFDTDPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()))
													{
														totalPending1DayDPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()))
													{
														totalPending2MoreDayDPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
													}
													double totalPendingDPR = totalPendingFDTDPR + totalPending1DayDPR + totalPending2MoreDayDPR;
													dashboardModelFollowupBPR.setValue12CM(decimalformat.format(totalPendingDPR));
													dashboardModelFollowupBPR.setCurrentMonthCount(decimalformat.format(totalPendingDPR));
													dashboardModelFollowupBPR.setFollowupFTD(decimalformat.format(totalPendingFDTDPR));
													dashboardModelFollowupBPR.setLastDay(decimalformat.format(totalPending1DayDPR));
													dashboardModelFollowupBPR.setMoreThanDays(decimalformat.format(totalPending2MoreDayDPR));
													// Only the first matching entry per ScID counts, so
													// duplicates in this array are ignored.
													break;
												}
											}
										}
									}
								}


								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_DPRS_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_DPRS_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
													{
														converteFDTDPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()))
													{
														convertedTotal1DayDPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()))
													{
														convertedTotal2MoreDayDPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
													}
													double totalConvertedDPR = converteFDTDPR;
													dashboardModelFollowupBPR.setValue1CM(decimalformat.format(totalConvertedDPR));
													break;
												}
											}
										}
									}
								}

								// Average days to delivery come from the first matching entry, and
								// the final block writes the value again.
								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()))
													{
														averageDaysDPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
													}
													dashboardModelFollowupBPR.setValue2LM(decimalformat.format(averageDaysDPR));
													break;
												}
											}
										}
									}
								}
								// The final write covers every display field, so the interim
								// writes inside the loops never decide what is shown.
								double totalPendingDPR = totalPendingFDTDPR + totalPending1DayDPR + totalPending2MoreDayDPR;
								double totalConvertedDPR = converteFDTDPR;
								dashboardModelFollowupBPR.setValue1CM(decimalformat.format(totalConvertedDPR));
								dashboardModelFollowupBPR.setValue12CM(decimalformat.format(totalPendingDPR));
								dashboardModelFollowupBPR.setValue2LM(decimalformat.format(averageDaysDPR));
								dashboardModelFollowupBPR.setmFollowupTrackerTitle(mOther);
								dashboardModelFollowupBPR.setCurrentMonthCount(decimalformat.format(totalPendingDPR));
								dashboardModelFollowupBPR.setFollowupFTD(decimalformat.format(totalPendingFDTDPR));
								dashboardModelFollowupBPR.setLastDay(decimalformat.format(totalPending1DayDPR));
								dashboardModelFollowupBPR.setMoreThanDays(decimalformat.format(totalPending2MoreDayDPR));
								dashboardModelFollowupBPR.setHasData(true);
							}
						}
					}
				}
				catch(JSONException e)
				{
					Log.e(getClass().getName(), e.getMessage(), e);
				}
				break;
			// Unlisted response types are ignored without logging.
			default:
				break;
		}
	}


}
