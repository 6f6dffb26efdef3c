package com.talderen.salesdocket.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import com.talderen.salesdocket.listener.WebHandlerListener;

/**
 * Fragment that saves the result of the latest follow-up on a lead. Which save call runs depends
 * on followupStatus, on which follow-up layout is visible, and on which radio buttons are checked.
 */
public class LatestFollowupFragment extends Fragment implements WebHandlerListener {

    private LinearLayout callFollowupLayout, homeVisitFollowupLayout, showroomVisitFollowupLayout, showroomNotDoneLayout, incorrectNoLayout, actionButtonLayout;
    private RadioButton busyRadioButton, switchedOffRadioButton, incorrectNoRadioButton, outOfNetworkRadioButton,
            activeRadioButton, lostRadioButton, closedRadioButton, spokeToCustomerRadioButton, closeRadioButton, validateLaterRadioButton,
            callNowRadioButton, callLaterRadioButton, callAlreadyRadioButton, validateLostRadioButton;

    /**
     * Starts at 1, so the first pass through finalAfterPopupSave takes case 1. Only the values 1
     * to 5 lead to any save. Any other value falls through the switch with no action, because
     * there is no default branch.
     */
    private int followupStatus =1;

    // Picks the lead action to save from the current follow-up status, the visible layout and the checked options.
    private void finalAfterPopupSave() {
        // There is no default case. A status of 0, a negative status, or one above 5 saves nothing
        // and gives no feedback. The branches inside each case are if/else-if chains, so only the
        // first matching condition runs and at most one save call is made per invocation.
        switch (followupStatus) {
            // Status 1 is the only case whose call branch accepts validateLostRadioButton as a
            // loss and validateLaterRadioButton as a history entry. Cases 2 to 5 do not check
            // either button, so those choices save nothing there.
            case 1:
                // The layouts are tested in a fixed priority: call, then home visit, then showroom
                // not done, then showroom visit. If more than one is visible, only the first one
                // in this order is acted on. Reordering these tests changes which form's answers
                // get saved.
                if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                    // The spoke-to-customer pairs are tested before the four unreachable reasons.
                    // Because of this, a stale check on busy or switched-off is ignored whenever
                    // spoke-to-customer plus an outcome is also checked. If spoke-to-customer is
                    // checked with no matching outcome, the chain goes on to the unreachable
                    // reasons.
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && (lostRadioButton.isChecked() || validateLostRadioButton.isChecked())) {
                        // Lost and validate-lost both lead to the same lost save.
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && validateLaterRadioButton.isChecked()) {
                        // Validate-later records history rather than closing the lead.
                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        // Closed is saved through the same lost call as a lost lead.
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        // For busy, switched off, incorrect number and out of network, the lead is
                        // marked lost as a wrong number only when the incorrect-number layout is
                        // visible and close is checked. In every other case, including close
                        // checked while that layout is hidden, only a history entry is written.
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {

                    // For the home-visit form, active records history, while lost and closed both
                    // mark the lead lost. If none of these is checked, nothing is saved.
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    } else {
                        // This path does not save the lead. It hides the home-visit form and the
                        // action buttons, shows the call form, and then starts the call follow-up.
                        // The layouts are switched before createCallFollowupHV runs, so the call
                        // form is already showing when that method starts.
                        if (followupStatus > 1) {
                            homeVisitFollowupLayout.setVisibility(View.GONE);
                            callFollowupLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setVisibility(View.GONE);
                            createCallFollowupHV();

                        }

                    }

                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    // On the showroom-not-done form, call-later counts as a history entry, the
                    // same as active. It is checked last, so active, lost or closed take
                    // precedence if any of them is also checked.
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                        else if (callLaterRadioButton.isChecked())
                            createLeadHistory();
                    }
                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    // The showroom-visit form offers no call-later option. Only active, lost or
                    // closed lead to a save.
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    }
                }
                // Without this break, status 1 would run case 2's chain as well and could issue a
                // second save.
                break;

            // Status 2 checks the showroom-not-done form first, ahead of the call form. A visible
            // showroom-not-done layout routes the save through call-now, call-later or
            // call-already. If none of those three is checked, nothing is saved, even when the
            // call form is also filled in.
            case 2:
                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    // Call-now reuses the same layout priority as the other cases, so the call
                    // form's answers win over the other forms when several are visible.
                    if (callNowRadioButton.isChecked()) {
                        if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                            // Unlike status 1, this chain has no validate-later or validate-lost
                            // branch. Only active, lost and closed count as outcomes of speaking
                            // to the customer.
                            if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                                createLeadHistory();
                            } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (busyRadioButton.isChecked()) {
                                // Same wrong-number rule as elsewhere: a lost save happens only
                                // when the incorrect-number layout is visible and close is
                                // checked.
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                                    wrongNumberLeadLost();
                                else
                                    createLeadHistory();
                            } else if (switchedOffRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                                    wrongNumberLeadLost();
                                else
                                    createLeadHistory();
                            } else if (incorrectNoRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                                    wrongNumberLeadLost();
                                else
                                    createLeadHistory();
                            } else if (outOfNetworkRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                                    wrongNumberLeadLost();
                                else
                                    createLeadHistory();
                            }
                        } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {

                            if (followupStatus == 1) {
                                if (activeRadioButton.isChecked())
                                    createLeadHistory();
                                else if (lostRadioButton.isChecked())
                                    createLeadLost();
                                else if (closedRadioButton.isChecked())
                                    createLeadLost();
                            } else {
                                if (followupStatus > 1) {
                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                    callFollowupLayout.setVisibility(View.VISIBLE);
                                    actionButtonLayout.setVisibility(View.GONE);
                                    createCallFollowupHV();

                                }

                            }

                        } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                            if (followupStatus == 1) {
                                if (activeRadioButton.isChecked())
                                    createLeadHistory();
                                else if (lostRadioButton.isChecked())
                                    createLeadLost();
                                else if (closedRadioButton.isChecked())
                                    createLeadLost();
                                else if (callLaterRadioButton.isChecked())
                                    createLeadHistory();
                            }
                        } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                            if (followupStatus == 1) {
                                if (activeRadioButton.isChecked())
                                    createLeadHistory();
                                else if (lostRadioButton.isChecked())
                                    createLeadLost();
                                else if (closedRadioButton.isChecked())
                                    createLeadLost();
                            }
                        }
                    } else if (callLaterRadioButton.isChecked()) {
                        // Call-later hands off to callLaterFollowup and makes no history or lost
                        // save itself. It is tested after call-now, so call-now wins if both are
                        // checked.
                        callLaterFollowup();
                    } else if (callAlreadyRadioButton.isChecked()) {

                        // Call-already goes through the same layout and outcome checks as
                        // call-now, so the two options produce the same saves for the same form
                        // state.
                        if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                            if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                                createLeadHistory();
                            } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (busyRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                                    wrongNumberLeadLost();
                                else
                                    createLeadHistory();
                            } else if (switchedOffRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                                    wrongNumberLeadLost();
                                else
                                    createLeadHistory();
                            } else if (incorrectNoRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                                    wrongNumberLeadLost();
                                else
                                    createLeadHistory();
                            } else if (outOfNetworkRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                                    wrongNumberLeadLost();
                                else
                                    createLeadHistory();
                            }
                        } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {

                            if (followupStatus == 1) {
                                if (activeRadioButton.isChecked())
                                    createLeadHistory();
                                else if (lostRadioButton.isChecked())
                                    createLeadLost();
                                else if (closedRadioButton.isChecked())
                                    createLeadLost();
                            } else {
                                if (followupStatus > 1) {
                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                    callFollowupLayout.setVisibility(View.VISIBLE);
                                    actionButtonLayout.setVisibility(View.GONE);
                                    createCallFollowupHV();

                                }

                            }

                        } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                            if (followupStatus == 1) {
                                if (activeRadioButton.isChecked())
                                    createLeadHistory();
                                else if (lostRadioButton.isChecked())
                                    createLeadLost();
                                else if (closedRadioButton.isChecked())
                                    createLeadLost();
                                else if (callLaterRadioButton.isChecked())
                                    createLeadHistory();
                            }
                        } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                            if (followupStatus == 1) {
                                if (activeRadioButton.isChecked())
                                    createLeadHistory();
                                else if (lostRadioButton.isChecked())
                                    createLeadLost();
                                else if (closedRadioButton.isChecked())
                                    createLeadLost();
                            }
                        }
                    }

                } else if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                    // Same outcome rules as the call-now branch: active records history, while
                    // lost and closed mark the lead lost.
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {

                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    } else {
                        // For status 2 and above, a visible home-visit form always switches to the
                        // call form without saving. The lead is then saved on a later call, once
                        // the call form has been answered.
                        if (followupStatus > 1) {
                            homeVisitFollowupLayout.setVisibility(View.GONE);
                            callFollowupLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setVisibility(View.GONE);
                            createCallFollowupHV();

                        }

                    }

                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                        else if (callLaterRadioButton.isChecked())
                            createLeadHistory();
                    }
                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    }
                }
                // Ends status 2. Without it, execution would fall into the status 3 chain.
                break;
            // Cases 3, 4 and 5 run the same checks as the plain branch of status 2, with the call
            // form tested first. Any change to the outcome rules has to be made in all of them to
            // keep the statuses consistent.
            case 3:
                // As in the other cases, spoke-to-customer with active, lost or closed is handled
                // before the four unreachable reasons.
                if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        // Busy with the incorrect-number layout visible and close checked marks
                        // the lead lost as a wrong number. Otherwise only history is recorded.
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {

                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    } else {
                        // Since status 3 is above 1, a visible home-visit form always takes this
                        // branch. It swaps to the call form and starts the call follow-up instead
                        // of saving.
                        if (followupStatus > 1) {
                            homeVisitFollowupLayout.setVisibility(View.GONE);
                            callFollowupLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setVisibility(View.GONE);
                            createCallFollowupHV();

                        }

                    }

                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    // Call-later on this form is a history save, the same as active. It is checked
                    // after active, lost and closed.
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                        else if (callLaterRadioButton.isChecked())
                            createLeadHistory();
                    }
                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    }
                }
                // Ends status 3. Without it, status 4's checks would also run and could issue a
                // second save.
                break;
            // Same rules as status 3. The layout priority is call, home visit, showroom not done,
            // then showroom visit.
            case 4:
                if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        // The wrong-number lost save needs both the incorrect-number layout
                        // visible and close checked. Either one alone writes history.
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {

                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    } else {
                        // Status 4 swaps a visible home-visit form to the call form, hides the
                        // action buttons and starts the call follow-up. Nothing is saved on this
                        // pass.
                        if (followupStatus > 1) {
                            homeVisitFollowupLayout.setVisibility(View.GONE);
                            callFollowupLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setVisibility(View.GONE);
                            createCallFollowupHV();

                        }

                    }

                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                        else if (callLaterRadioButton.isChecked())
                            createLeadHistory();
                    }
                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    }
                }
                // Ends status 4. Without it, status 5's checks would also run.
                break;
            // Status 5 is the highest status with any handling. The same rules as statuses 3 and 4
            // apply.
            case 5:
                if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        // Only this condition pair leads to a wrong-number lost save. The other
                        // three unreachable reasons follow the same rule.
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {

                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    } else {
                        // At status 5, a visible home-visit form switches to the call form without
                        // saving, as in statuses 2 to 4.
                        if (followupStatus > 1) {
                            homeVisitFollowupLayout.setVisibility(View.GONE);
                            callFollowupLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setVisibility(View.GONE);
                            createCallFollowupHV();

                        }

                    }

                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                        else if (callLaterRadioButton.isChecked())
                            createLeadHistory();
                    }
                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    }
                }
                // Last case. A status above 5 reaches none of the cases and returns without any
                // save.
                break;

        }
    }


}
