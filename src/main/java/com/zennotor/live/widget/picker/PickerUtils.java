/*
 * Each picker collects its input, shows a dialog or activity, and calls its listener only on a
 * real choice. The region picker takes the longest path: CityListTask loads the tree, toRegions
 * flattens it into "province-city-district" texts, and openCityPicker adds a headless
 * CityPickerFragment and starts AddressPickerActivity from it. The fragment's onActivityResult
 * splits the picked text back into an Address and removes itself. The listener is held by that
 * fragment, not by the activity.
 */
package com.zennotor.live.widget.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.zennotor.core.util.ToastUtils;
import com.zennotor.live.R;
import com.zennotor.live.activity.addresspicker.AddressPickerActivity;
import com.zennotor.live.http.HttpTaskListener;
import com.zennotor.live.model.Address;
import com.zennotor.live.model.Grade;
import com.zennotor.live.task.common.city.list.CityListResult;
import com.zennotor.live.task.common.city.list.CityListTask;
import com.zennotor.live.widget.picker.listener.OnCitySelectedListener;
import com.zennotor.live.widget.picker.listener.OnGradeSelectedListener;
import com.zennotor.live.widget.picker.listener.OnTimeSelectedListener;
import com.zennotor.picker.model.PickerModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The profile pickers: birthday (a date dialog), region (AddressPickerActivity over the server's
 * city list) and grade (a single-choice dialog). Each reports the choice to its listener; closing
 * a picker without choosing reports nothing.
 */
public final class PickerUtils {

    /**
     * Results sent to a fragment are routed back to that fragment alone, so this code only has to
     * differ from other requests the fragment makes.
     */
    private static final int REQUEST_CODE_CITY = 2001;
    /**
     * Tag of the headless fragment; each opening of the region picker adds a new fragment under
     * this same tag.
     */
    private static final String TAG_CITY_PICKER = "PickerUtils.cityPicker";

    private PickerUtils() {
    }

    /**
     * Shows a date dialog starting at the given date; dates after today cannot be picked.
     *
     * @param month 1 to 12. A year, month or day of 0 or less (no date yet) starts at today.
     */
    public static void showTimePicker(Activity activity, final OnTimeSelectedListener listener, int year, int month, int day) {
        // Any part out of range resets all three to today; for example, year 2000, month 0, day 5
        // starts at today, not at January 2000.
        if (year <= 0 || month <= 0 || month > 12 || day <= 0) {
            Calendar today = Calendar.getInstance();
            year = today.get(Calendar.YEAR);
            // Calendar months count from 0, so +1 gives the 1 to 12 form this method takes.
            month = today.get(Calendar.MONTH) + 1;
            day = today.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The dialog counts months from 0; the listener gets 1 to 12.
                listener.onTimeSelect(String.valueOf(year), String.valueOf(monthOfYear + 1), String.valueOf(dayOfMonth));
            }
        }, year, month - 1, day);
        // The maximum is this very moment, so today itself stays selectable.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Loads the city list from the server, then opens the region picker on it, starting at
     * current when that is a complete address. The picked region comes back as an Address
     * (province, city, district, without coordinates).
     */
    public static void showCityPicker(final Activity activity, final OnCitySelectedListener listener, final Address current) {
        CityListTask task = new CityListTask(activity, new HttpTaskListener<CityListResult>() {
            @Override
            public void onSuccess(CityListResult result) {
                ArrayList<String> regions = toRegions(result.getPickerModels());
                // The request may finish after the user has left, and a finishing activity cannot
                // start the picker.
                if (activity.isFinishing()) {
                    return;
                }
                // An empty list after flattening, for example a tree with no districts, is treated
                // as a load failure and shown as the network error tip.
                if (regions.isEmpty()) {
                    ToastUtils.show(activity, activity.getString(R.string.network_error_tips));
                    return;
                }
                openCityPicker(activity, listener, regions, current);
            }

            @Override
            public void onError(String errorMessage) {
                // A cancelled request reports an empty message and shows nothing.
                if (!TextUtils.isEmpty(errorMessage) && !activity.isFinishing()) {
                    ToastUtils.show(activity, errorMessage);
                }
            }
        });
        task.execute();
    }

    /**
     * Shows the grades in a single-choice dialog with current checked; picking one closes it.
     */
    public static void showGradePicker(Activity activity, final OnGradeSelectedListener listener, Grade current) {
        final List<Grade> grades = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // -1 checks no item, as happens for UNKNOWN or a null current.
        int checked = -1;
        for (Grade grade : Grade.values()) {
            if (grade == Grade.UNKNOWN) {
                continue;
            }
            if (grade == current) {
                // The index is taken before the add, so it is the position the grade gets in both
                // lists; for example, the third listed grade gets 2.
                checked = grades.size();
            }
            grades.add(grade);
            names.add(grade.getGradeName());
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择年级")
                .setSingleChoiceItems(names.toArray(new String[names.size()]), checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes names and grades alike, because both lists grew in the
                        // same loop.
                        dialog.dismiss();
                        listener.onGradeSelected(grades.get(which));
                    }
                })
                .show();
    }

    /**
     * The city tree as "province-city-district" entries, the form AddressPickerActivity reads.
     * Cities without districts and names holding "-" cannot be written that way and are left out.
     */
    private static ArrayList<String> toRegions(List<PickerModel> provinces) {
        ArrayList<String> regions = new ArrayList<>();
        for (PickerModel province : provinces) {
            // A province or city whose child list is null is skipped whole, together with
            // everything under it.
            if (province.getModels() == null || !isRegionName(province.getName())) {
                continue;
            }
            for (PickerModel city : province.getModels()) {
                if (city.getModels() == null || !isRegionName(city.getName())) {
                    continue;
                }
                for (PickerModel district : city.getModels()) {
                    if (isRegionName(district.getName())) {
                        // For example, province "A", city "B" and district "C" give "A-B-C"; a "-"
                        // inside any name would split into more than three parts on the way back.
                        regions.add(province.getName() + "-" + city.getName() + "-" + district.getName());
                    }
                }
            }
        }
        return regions;
    }

    private static boolean isRegionName(String name) {
        return !TextUtils.isEmpty(name) && !name.contains("-");
    }

    /**
     * Starts AddressPickerActivity from a fragment without a view, so that its result comes back
     * to this listener whatever the activity does with its own results.
     */
    private static void openCityPicker(Activity activity, OnCitySelectedListener listener, ArrayList<String> regions, Address current) {
        Intent intent = new Intent(activity, AddressPickerActivity.class);
        intent.putStringArrayListExtra("DATE_LIST", regions);
        if (current != null && current.isCompleted()) {
            // current is passed in the same "province-city-district" form as the list entries, so
            // the picker can match it.
            intent.putExtra("CURRENT_DATE", current.getProvince() + "-" + current.getCity() + "-" + current.getDistrict());
        }

        FragmentManager fragmentManager = activity.getFragmentManager();
        CityPickerFragment fragment = new CityPickerFragment();
        fragment.listener = listener;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state. executePendingTransactions attaches the fragment at once, since
        // startActivityForResult on a fragment that is not yet added throws.
        fragmentManager.beginTransaction().add(fragment, TAG_CITY_PICKER).commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        fragment.startActivityForResult(intent, REQUEST_CODE_CITY);
        // The transition must follow the start call to apply to the picker's opening.
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold_static);
    }

    /**
     * Receives the region picker's result ("PICK_DAY", "province-city-district") and removes
     * itself. Recreated with its activity it has no listener, and the result is dropped.
     */
    public static class CityPickerFragment extends Fragment {
        private OnCitySelectedListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE_CITY) {
                return;
            }
            // Removed on any result for this code, cancel included, so each opening leaves no
            // fragment behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode == Activity.RESULT_OK && data != null && listener != null) {
                String[] parts = TextUtils.isEmpty(data.getStringExtra("PICK_DAY"))
                        ? new String[0] : data.getStringExtra("PICK_DAY").split("-");
                if (parts.length == 3) {
                    // parts[1] is the city and parts[0] the province, matching the city-first
                    // argument order of Address also used in HRUserInfoResult.
                    listener.onCityPickerSelected(new Address(0, 0, parts[1], parts[0], parts[2], ""));
                }
            }
        }
    }
}
