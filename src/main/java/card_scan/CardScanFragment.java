/*
 * Lets the user start a card scan in one-sided or two-sided mode and turns the scan result into a
 * profile screen. The scan button opens a dialog whose two buttons launch CameraReaderActivity
 * with "SINGLE" or "BOTH" in its "data" extra. The result comes back to this fragment, which
 * copies the recognized text, image paths and option into the arguments of a new
 * ScanProfileFragment and asks MainActivity to show it.
 */
package card_scan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.caltetec.MainActivity;
import com.caltetec.R;

import java.util.ArrayList;
import java.util.Objects;

public class CardScanFragment extends Fragment {

    private ArrayList<String> arrayList = new ArrayList<>();
    private Dialog addSourcedialog;

    /**
     * CameraReaderActivity's capture runnable compares against these values to choose the
     * one-image flow or the front-side flow.
     */
    public static final String Single = "SINGLE";
    public static final String Both = "BOTH";

    public static final int SCAN_CARD_REQUEST_CODE = 129;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arrayList.clear();
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.reader, container, false);

        addSourcedialog=new Dialog(Objects.requireNonNull(getActivity()));
        v.findViewById(R.id.scan).setOnClickListener(view -> {
            // Content and listeners are set again on every click, on the same dialog instance.
            addSourcedialog.setContentView(R.layout.dialog_scaninng);

            addSourcedialog.findViewById(R.id.btn_single).setOnClickListener(view2 -> {
                addSourcedialog.dismiss();
                startActivity(Single);
            });
            addSourcedialog.findViewById(R.id.btn_both).setOnClickListener(view2 -> {
                addSourcedialog.dismiss();
                startActivity(Both);
            });
            addSourcedialog.show();
        });

        return v;
    }

    private void startActivity(String option) {
        Intent intent = new Intent(getActivity(), CameraReaderActivity.class).putExtra("data", option); //add option here
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult.
        startActivityForResult(intent, SCAN_CARD_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cancel paths in CameraReaderActivity set no result intent, so data is null for them
        // and nothing happens.
        if(data != null) {
            if (resultCode == Activity.RESULT_OK && requestCode == SCAN_CARD_REQUEST_CODE) {
                String option = data.getStringExtra("Text");
                ArrayList<String> profileData = data.getStringArrayListExtra(CameraReaderActivity.PROFILE_DATA_KEY);
                ArrayList<String> images = data.getStringArrayListExtra("images");

                Fragment fragment = new ScanProfileFragment();
                Bundle bundle = new Bundle();
                // Keys match what CameraReaderActivity sent, except that the option moves from
                // "Text" to "option".
                bundle.putStringArrayList(CameraReaderActivity.PROFILE_DATA_KEY, profileData);
                bundle.putStringArrayList("images", images);
                bundle.putString("option", option);
                fragment.setArguments(bundle);
                ((MainActivity) getActivity()).setFragment(fragment);
            }
        }
    }

}
