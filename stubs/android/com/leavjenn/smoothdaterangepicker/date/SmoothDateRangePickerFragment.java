// Stand-in for the smoothdaterangepicker library's dialog, written for this app.
package com.leavjenn.smoothdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** A dialog with a start and an end date picker; OK hands both dates (zero-based months) to the listener. */
public class SmoothDateRangePickerFragment extends DialogFragment {

    public interface OnDateRangeSetListener {
        void onDateRangeSet(SmoothDateRangePickerFragment view, int yearStart, int monthStart, int dayStart,
                            int yearEnd, int monthEnd, int dayEnd);
    }

    private OnDateRangeSetListener callBack;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    private Integer accentColor;

    public static SmoothDateRangePickerFragment newInstance(OnDateRangeSetListener callBack, int year,
                                                            int monthOfYear, int dayOfMonth) {
        SmoothDateRangePickerFragment fragment = new SmoothDateRangePickerFragment();
        fragment.callBack = callBack;
        fragment.year = year;
        fragment.monthOfYear = monthOfYear;
        fragment.dayOfMonth = dayOfMonth;
        return fragment;
    }

    public void setAccentColor(int color) {
        accentColor = color;
    }

    /**
     * This stub builds the dialog from two stock DatePickers, both set to the given date, and uses
     * the accent colour only for the OK and Cancel text; the library draws its own range calendar
     * instead.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker start = new DatePicker(getActivity());
        final DatePicker end = new DatePicker(getActivity());
        start.init(year, monthOfYear, dayOfMonth, null);
        end.init(year, monthOfYear, dayOfMonth, null);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(start);
        layout.addView(end);
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(layout);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callBack != null) {
                            callBack.onDateRangeSet(SmoothDateRangePickerFragment.this,
                                    start.getYear(), start.getMonth(), start.getDayOfMonth(),
                                    end.getYear(), end.getMonth(), end.getDayOfMonth());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        if (accentColor != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
                }
            });
        }
        return dialog;
    }
}
