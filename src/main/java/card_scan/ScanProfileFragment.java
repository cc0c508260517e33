/*
 * Turns the text read from a scanned business card into an editable contact form, then writes a
 * vCard, opens it in another app and uploads the contact with its card pictures. onCreateView
 * takes the recognized text blocks and picture paths from the fragment arguments, and
 * generateProfile splits the text into lines, sorts them into phone, mobile, e-mail, link, address
 * and generic candidate collections, and fills the fields with the best guesses. Buttons beside
 * each field reopen the matching candidates so the user can pick one or several. Saving runs
 * isValidate, copies the fields into member strings, and validateAndCreateProfile writes the vCard
 * and starts SaveAccomAssignAsyncTask, whose background CallService reads those strings and the
 * picture paths and stores the server's status for onPostExecute. Side links replace the
 * activity's container with other screens and are shown or hidden by the stored department and
 * role.
 */
package card_scan;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.caltetec.ImagePickerActivity;
import com.caltetec.R;
import com.caltetec.databinding.FragmentScanProfilelayoutBinding;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import pojo.PostPerameter;

public class ScanProfileFragment extends Fragment {
    private FragmentScanProfilelayoutBinding binding;
    /**
     * Filled from the form only when Save passes validation; CallService reads them later on the
     * background thread, so they must be set before the task starts.
     */
    private String name = "", email = "", phone = "", job = "", company = "", website = "", mobilenumber = "", address = "";
    /**
     * Rebuilt on each isValidate call from the pattern field and the trimmed mobile text.
     */
    Matcher mobileMatcher;
    private CommonMethods cmn;
  
    private Context context;
    private FrameLayout mContainer;
    private Fragment fragment;
    private String status = "", uid = "";
    /**
     * Keys are cleaned card lines and values count how often the same line was seen;
     * getBestCandidate picks the key with the highest count. Phone keys have 'tel:' removed and
     * mobile keys 'mob:', so one line may sit in both maps under different keys.
     */
    private Map<String, Integer> phoneNumberCandidates = new HashMap<>();
    private Map<String, Integer> mobileNumberCandidates = new HashMap<>();
    private Map<String, Integer> emailCandidates = new HashMap<>();
    /**
     * Lines that matched none of the phone, mobile or e-mail checks, kept in reading order after
     * selectRest drops lines contained in longer ones; index 0 becomes the name guess and index 1
     * the job title.
     */
    private List<String> genericCandidates = new ArrayList<>();
    private List<String> nameCandidates = new ArrayList<>();
    /**
     * retrieveLinks and Getaddress append to this list and the address list and return them, so
     * both grow across all lines and their first element stays the first link or address found.
     */
    private List<String> webCandidates = new ArrayList<>();
    private List<String> companyCandidates = new ArrayList<>();
    private List<String> addressCandidates = new ArrayList<>();
    /**
     * One recognized text block per scanned side, each split on newlines by generateProfile.
     */
    private ArrayList<String> profile_data = new ArrayList<>();
    /**
     * Picture paths: index 0 is the front, the only one required for saving, and index 1 the
     * optional back.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Tags the retake started from image1 so onActivityResult handles only that result.
     */
    private static final int PICK_IMAGE_REQUEST_CODE = 130;
    /**
     * Accepts an optional country code of one to three digits, then groups of 3, 3 and 4 digits
     * with optional spaces, dots, dashes or brackets between them and an optional ' x' extension;
     * '+1 (555) 123-4567' and '5551234567' match, '12345' does not.
     */
    String pattern = "^\\s*(?:\\+?(\\d{1,3}))?[-. (]*(\\d{3})[-. )]*(\\d{3})[-. ]*(\\d{4})(?: *x(\\d+))?\\s*$";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper serves stored preferences, the server domain and the e-mail check; both lists
        // start empty before onCreateView appends the arguments.
        cmn = new CommonMethods();
        profile_data.clear();
        images.clear();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scan_profilelayout, container, false);
        // The stored employee code, '0' when absent, is sent as uid with the upload.
        uid = cmn.getPrefsData(getActivity(), "EmpCode", "0");
        context = getActivity();
        // Once arguments exist both lists are required, since a missing key makes requireNonNull
        // throw. With no arguments the text list stays empty, generateProfile scores 0 and the
        // read-failure dialog appears.
        if (getArguments() != null) {
            profile_data.addAll(Objects.requireNonNull(getArguments().getStringArrayList("profile_data_key")));
            images.addAll(Objects.requireNonNull(getArguments().getStringArrayList("images")));
            if (!images.isEmpty()) {
                binding.image1.setImageBitmap(BitmapFactory.decodeFile(images.get(0)));
                // With a single picture the back view is hidden; decodeFile gives null for an
                // unreadable path, which leaves the view blank.
                if (images.size() > 1) {
                    binding.image2.setImageBitmap(BitmapFactory.decodeFile(images.get(1)));
                } else {
                    binding.image2.setVisibility(View.GONE);

                }
            }
        } else {
            Log.i(" Error", "Data Not Found");
        }
        // generateProfile fills the form as a side effect; false means no phone, e-mail or name
        // was found, or parsing threw.
        if (!generateProfile()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
            builder.setMessage(R.string.profile_creator_alert_read_fail)
                    .setNeutralButton(R.string.profile_creator_alert_read_fail_retry, (di, which) -> {
                        // a new single-side scan, whose result MainActivity turns into a new profile (request 129)
                        ((Activity) context).startActivityForResult(new Intent(context, CameraReaderActivity.class).putExtra("data", CardScanFragment.Single), CardScanFragment.SCAN_CARD_REQUEST_CODE);

                    })
                    .setNegativeButton(R.string.profile_creator_alert_read_fail_manual, (di, which) -> di.cancel()).show();
        }

        // Field values are copied only after validation succeeds, and only then is a front picture
        // required; the vCard and the upload both start from validateAndCreateProfile.
        binding.saveButton.setOnClickListener((view) -> {
            if (isValidate()) {
                name = binding.inputName.getText().toString();
                job = binding.inputJobTitle.getText().toString();
                company = binding.inputCompany.getText().toString();
                phone = binding.inputTelephone.getText().toString();
                email = binding.inputEmail.getText().toString();
                website = binding.inputWebsite.getText().toString();
                mobilenumber = binding.inputMobile.getText().toString();
                address = binding.inputAddres.getText().toString();
                // An empty first path counts as no picture, since CallService decodes index 0 as
                // the front image.
                if (!images.isEmpty() && images.get(0).length()>0){
                    validateAndCreateProfile();
                }else {
                    Toast.makeText(context, "Please Choose Image", Toast.LENGTH_SHORT).show();

                }

            }

        });
        binding.nameCandidatesButton.setOnClickListener((view) -> {
            popUpCandidatesMulti(nameCandidates, binding.inputName);
        });
        binding.jobTitleCandidatesButton.setOnClickListener((view) -> {
            // The job-title picker draws from the generic list, which after generateProfile also
            // holds every phone, mobile and e-mail key.
            popUpCandidatesMulti(genericCandidates, binding.inputJobTitle);
        });
        binding.companyCandidatesButton.setOnClickListener((view) -> {
            popUpCandidatesMulti(companyCandidates, binding.inputCompany);
        });
        binding.telephoneCandidatesButton.setOnClickListener((view) -> {
            // The phone, mobile and e-mail pickers show only the map keys, in HashMap order,
            // without their counts.
            popUpCandidatesMulti(phoneNumberCandidates.keySet(), binding.inputTelephone);
        });
        binding.mobilenumberCandidatesButton.setOnClickListener((view) -> {
            popUpCandidatesMulti(mobileNumberCandidates.keySet(), binding.inputMobile);
        });
        binding.emailCandidatesButton.setOnClickListener((view) -> {
            popUpCandidatesMulti(emailCandidates.keySet(), binding.inputEmail);
        });
        binding.websiteCandidatesButton.setOnClickListener((view) -> {
            popUpCandidatesMulti(webCandidates, binding.inputWebsite);
        });
        binding.addressCandidatesButton.setOnClickListener((view) -> {
            popUpCandidatesMulti(addressCandidates, binding.inputAddres);
        });
        // tapping the front picture takes it again (camera, then crop)
        binding.image1.setOnClickListener((view) -> startActivityForResult(new Intent(context, ImagePickerActivity.class)
                .putExtra("Option", CardScanFragment.Single).putStringArrayListExtra("profile_data_key", profile_data), PICK_IMAGE_REQUEST_CODE));
        // Needs the activity's frame_container, since setFragment replaces its content.
        loadID(binding.getRoot());


        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A retake returns the new path in 'image_path'; it replaces the front picture, or becomes
        // it when none was passed in, and the back picture is kept.
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            if (images.isEmpty()) images.add(data.getStringExtra("image_path"));
            else images.set(0, data.getStringExtra("image_path"));
            binding.image1.setImageBitmap(BitmapFactory.decodeFile(images.get(0)));
        }
    }

    /**
     * Single-choice picker: tapping an entry writes it into the field at once; an empty collection
     * shows nothing.
     */
    private void popUpCandidates(Collection<String> candidates, EditText inputField) {
        if (!candidates.isEmpty()) {
            CharSequence[] charSequence = candidates.toArray(new CharSequence[0]);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setItems(charSequence, (di, i) -> inputField.setText(charSequence[i]));
            builder.show();

        }

    }

    /**
     * Shows the candidates with check boxes, all unchecked at first. OK replaces the field text
     * with the checked entries joined by single spaces in the order they were checked, so checking
     * 'Jane' then 'Doe' gives 'Jane Doe', and OK with nothing checked empties the field. An empty
     * collection shows no dialog.
     */
    private void popUpCandidatesMulti(Collection<String> candidates, EditText inputField) {
        if (!candidates.isEmpty()) {
            ArrayList<String> mSelectedItems = new ArrayList<>();
            CharSequence[] charSequence = candidates.toArray(new CharSequence[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle("Selection").setMultiChoiceItems(charSequence, null,
                    (dialog, which, isChecked) -> {
                        if (isChecked) {
                            mSelectedItems.add(charSequence[which].toString());
                        } else {
                            mSelectedItems.remove(charSequence[which].toString());
                        }
                    });
            builder.setPositiveButton("OK", (dialog, id) -> {
                StringBuilder lis = new StringBuilder();
                for (String s : mSelectedItems
                ) {
                    if (lis.length() > 0) {
                        lis.append(" ");
                    }
                    lis.append(s);
                }
                inputField.setText(lis.toString());
            });
            builder.show();


        }

    }

    /**
     * Wires four side links that each replace the activity container with a newly created screen,
     * then sets their visibility from the stored department and role.
     */
    private void loadID(View v1) {
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);

        final MyTextViewRegular profile = (MyTextViewRegular) v1.findViewById(R.id.ll_smp_d);
        final MyTextViewRegular hrms_ = (MyTextViewRegular) v1.findViewById(R.id.ll_hrms_d);
        final MyTextViewRegular batna = (MyTextViewRegular) v1.findViewById(R.id.ll_batna_d);
        final MyTextViewRegular locate = (MyTextViewRegular) v1.findViewById(R.id.ll_incen_d);
        profile.setOnClickListener(v -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });

        hrms_.setOnClickListener(v -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });

        batna.setOnClickListener(v -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);

        });

        locate.setOnClickListener(v -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        // Only the sales department sees the profile, batna and incentive links; role 'cba' also
        // hides HRMS and incentive, and any other role, the '0' default included, shows all four.
        // Outside sales the HRMS link keeps the visibility the layout gives it.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {

            switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                case "emp":
                    hrms_.setVisibility(View.VISIBLE);
                    profile.setVisibility(View.VISIBLE);
                    batna.setVisibility(View.VISIBLE);
                    locate.setVisibility(View.VISIBLE);
                    break;

                case "cba":

                    hrms_.setVisibility(View.GONE);
                    profile.setVisibility(View.VISIBLE);
                    batna.setVisibility(View.VISIBLE);
                    locate.setVisibility(View.GONE);
                    break;

                default:

                    hrms_.setVisibility(View.VISIBLE);
                    profile.setVisibility(View.VISIBLE);
                    batna.setVisibility(View.VISIBLE);
                    locate.setVisibility(View.VISIBLE);
                    break;
            }

        } else {
            profile.setVisibility(View.GONE);
            batna.setVisibility(View.GONE);
            locate.setVisibility(View.GONE);

        }
        final ImageView select_smp = (ImageView) v1.findViewById(R.id.select_smp);
        select_smp.setVisibility(View.GONE);
    }


    /**
     * Replaces whatever mContainer holds, so loadID must have run first; the commit is scheduled
     * rather than immediate, and nothing is added to the back stack.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Writes the form as a vCard 3.0 file, always named generated.vcf in the app's external files
     * folder so each save overwrites the last, opens it in another app, starts the upload and then
     * swaps this screen for BusinessCard.
     */
    private void validateAndCreateProfile() {
        File exportDir = Objects.requireNonNull(getActivity()).getExternalFilesDir(null);
        File file = new File(exportDir, "generated.vcf");
        try {
            FileWriter fileWriter = new FileWriter(file);
            // Each vCard line ends in CRLF as the format expects; N and FN both carry the whole
            // name as typed.
            fileWriter.write("BEGIN:VCARD\r\n");
            fileWriter.write("VERSION:3.0\r\n");
            fileWriter
                    .write("N:" + binding.inputName.getText().toString() + "\r\n");
            fileWriter.write("FN:" + binding.inputName.getText().toString() + "\r\n");
            fileWriter.write("ORG:" + binding.inputCompany.getText().toString() + "\r\n");
            fileWriter
                    .write("TITLE:" + binding.inputJobTitle.getText().toString() + "\r\n");
            fileWriter.write(
                    "TEL;TYPE=WORK,VOICE:" + binding.inputTelephone.getText().toString() + "\r\n");
            fileWriter.write(
                    "TEL;TYPE=HOME,VOICE:" + binding.inputMobile.getText().toString() + "\r\n");
            // The two leading semicolons leave the post-office-box and extended-address parts
            // empty, so the text lands in the street part.
            fileWriter.write("ADR;TYPE=WORK:;;" + binding.inputAddres.getText().toString() + "\r\n");

            fileWriter.write("EMAIL;TYPE=PREF,INTERNET:" + binding.inputEmail.getText().toString() + "\r\n");
            fileWriter.write("END:VCARD\r\n");
            fileWriter.close();

        } catch (IOException e) {
            // A write failure is only printed; the viewer, upload and screen change still run with
            // whatever the file holds.
            e.printStackTrace();
        }

        Intent share = new Intent();
        share.setAction(Intent.ACTION_VIEW);
        // The file is exposed through the '<package>.fileprovider' authority and the read grant
        // lets the receiving app open it; startActivity throws if no app handles text/x-vcard.
        share.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file), "text/x-vcard");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(share);

        // The upload runs in the background while setFragment replaces this screen at once; the
        // task shows its toast through the saved context.
        new SaveAccomAssignAsyncTask().execute();
        setFragment(new BusinessCard());
    }


    /**
     * Runs on the background thread: builds the request body from the member strings set by Save,
     * adds the pictures as Base64 JPEG, posts it and keeps the reply's status for onPostExecute.
     */
    public void CallService() {
        Gson gson = new Gson();
        PostPerameter postPerameter = new PostPerameter();

        postPerameter.name = name;
        postPerameter.email = email;
        postPerameter.phone = phone;
        postPerameter.address = address;
        postPerameter.company = company;
        postPerameter.designation = job;
        postPerameter.website = website;
        postPerameter.MobileNumber = mobilenumber;
        // The user's own stored picture, an empty string when none is saved.
        postPerameter.userImage = cmn.getPrefsData(context, "Image", "");
        postPerameter.uid = uid;
        try {
            // The front picture is decoded and re-encoded as JPEG at quality 100; if decoding
            // fails the null bitmap throws, the exception is printed, frontImage is not set and
            // the upload still goes on.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Bitmap bmp = BitmapFactory.decodeFile(images.get(0));
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            // Base64.DEFAULT inserts line breaks into the encoded text.
            postPerameter.frontImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The back picture is sent only when a second, non-empty path exists.
            if (images.size()>1){
                if (images.get(1).length()>0){
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bitmap bmp = BitmapFactory.decodeFile(images.get(1));
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    postPerameter.backImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        String jsondata = gson.toJson(postPerameter);

        System.out.println("Sent Data" + jsondata);

        // username is the stored employee code and password the stored password, URI-encoded so
        // characters such as '&' or '=' don't split the query; both default to '0'.
        String url = String.format(cmn.getDomain(context) + "service/api/rest/VisitingCard/DataSave?username=%s&tocken=YOUR_API_TOKEN&password=%s",cmn.getPrefsData(context, "EmpCode", "0"), Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")));

        try {
            // jsonCoding sends jsondata to url and returns the reply text, which must parse as a
            // JSON object; only its 'status' is kept, as an empty string when absent.
            jsonCoding json_Coding = new jsonCoding(url, jsondata);
            String serviceResponse = json_Coding.getServiceResponse();


            JSONObject jsonObject = new JSONObject(serviceResponse);

            status = jsonObject.optString("status");
            String message = jsonObject.optString("message");

        } catch (Exception ex) {
            // Any failure in sending or parsing leaves status unchanged, and onPostExecute treats
            // every value other than 'true' as a failed save.
            Log.e("CallService", "Data save failed", ex);

        }
    }

    /**
     * Scores one point each for a phone, an e-mail and a name, and reports success when at least
     * one was found.
     */
    private boolean generateProfile() {

        try {
            int score = 0;


            for (String text : profile_data) {

                for (String line : text.split("\n")) {

                    // Lines that are no phone, mobile or e-mail go to the generic candidates
                    if (selectPhoneNumber(line, phoneNumberCandidates)
                            + selectmobileNumber(line, mobileNumberCandidates)
                            + selectEmail(line, emailCandidates) == 0) {
                        selectRest(line, genericCandidates);

                    }

                    // retrieveLinks returns the same webCandidates list it appends to, so the
                    // field is set to the first link in the whole text and keeps it; the address
                    // lines below work the same way.
                    webCandidates = retrieveLinks(line);
                    if (!webCandidates.isEmpty()) {
                        binding.inputWebsite.setText(webCandidates.get(0));

                    }

                    addressCandidates = Getaddress(line);
                    if (!addressCandidates.isEmpty()) {
                        binding.inputAddres.setText(addressCandidates.get(0));

                    }
                }

            }

            // Telephone and mobile are filled together and only when a phone candidate exists; a
            // line with ten or more digits lands in both maps, so both fields may come from the
            // same number.
            String phone = getBestCandidate(phoneNumberCandidates);
            String mobile = getBestCandidate(mobileNumberCandidates);
            if (StringUtils.isNotBlank(phone)) {
                binding.inputTelephone.setText(phone);
                binding.inputMobile.setText(mobile);
                score++;
            }

            String bestEmailCandidate = getBestCandidate(emailCandidates);

            if (StringUtils.isNotBlank(bestEmailCandidate)) {
                binding.inputEmail.setText(bestEmailCandidate);

                String namePart = bestEmailCandidate.substring(0, bestEmailCandidate.indexOf("@"));
                String hostName = bestEmailCandidate.substring(1 + bestEmailCandidate.indexOf("@"));
                String company = hostName.substring(0, hostName.indexOf("."));

                StringBuilder possibleName = new StringBuilder();
                String[] nameParts = namePart.split("\\.");
                for (String part : nameParts) {
                    possibleName.append(part.substring(0, 1).toUpperCase());
                    if (part.length() > 1) {
                        possibleName.append(part.substring(1));
                    }
                    possibleName.append(" ");
                }

                // Free-mail hosts and one-letter hosts give no company guess.
                if (company.length() > 1
                        && !company.equals("googlemail")
                        && !company.equals("gmail")
                        && !company.equals("hotmail")
                        && !company.equals("live")) {
                    companyCandidates.add(company.substring(0, 1).toUpperCase() + company.substring(1));
                    companyCandidates.add(company.toUpperCase());
                    companyCandidates.add(company);
                }
                score++;
            }

            // The e-mail company guesses stay in front of the generic lines, so they are picked
            // first.
            nameCandidates.addAll(genericCandidates);
            companyCandidates.addAll(genericCandidates);

            if (!nameCandidates.isEmpty()) {
                binding.inputName.setText(nameCandidates.get(0));
                score++;
            }

            if (!companyCandidates.isEmpty()) {
                // When the first company candidate is the same text as the chosen name, the second
                // is taken instead. With no e-mail guess and generic lines 'Jane Doe', 'Engineer',
                // 'Acme', both lists start with 'Jane Doe', so company becomes 'Engineer', the
                // same text the job title gets below.
                int nameCandidatesToPick = (!nameCandidates.isEmpty() && companyCandidates.get(0).equals(nameCandidates.get(0)) && companyCandidates.size() != 1) ? 1 : 0;
                binding.inputCompany.setText(companyCandidates.get(nameCandidatesToPick));
            }
            if (genericCandidates.size() > 1) {
                binding.inputJobTitle.setText(genericCandidates.get(1));
            }
            // Added only after the fields are filled, so these keys appear in the job-title picker
            // without changing the name or job guesses; nameCandidates holds its own copy and is
            // unaffected.
            genericCandidates.addAll(phoneNumberCandidates.keySet());
            genericCandidates.addAll(mobileNumberCandidates.keySet());
            genericCandidates.addAll(emailCandidates.keySet());

            return score >= 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


    private List<String> retrieveLinks(String text) {

        Pattern p = Pattern.compile("\\(?\\b(http://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]");
        Matcher m = p.matcher(text);

        while (m.find()) {

            String urlStr = m.group();

            if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                final char[] cArray = urlStr.toCharArray();
                char[] aArray = new char[cArray.length - 2];
                System.arraycopy(cArray, 1, aArray, 0, cArray.length - 2);
                urlStr = new String(aArray);
                System.out.println("Finally Url =" + Arrays.toString(aArray));
                webCandidates.add(urlStr);
            } else {
                webCandidates.add(urlStr);
            }

        }
        return webCandidates;

    }

    /**
     * Keeps only the longest form of overlapping lines: a line already contained in a stored
     * candidate is dropped, and stored candidates contained in the new line are removed once it is
     * added. With 'Acme' stored, 'Acme Corp' replaces it; 'Acme' read after 'Acme Corp' is
     * ignored.
     */
    private void selectRest(String text, List<String> genericCandidates) {

        List<String> ignoreCandidates = new ArrayList<>();
        boolean isContained = false;

        for (String candidate : genericCandidates) {
            if (candidate.contains(text)) {
                isContained = true;
                break;
            }
            if (text.contains(candidate)) {
                ignoreCandidates.add(candidate);
            }
        }


        if (!isContained) {
            genericCandidates.add(text);
        }
        genericCandidates.removeAll(ignoreCandidates);
    }

    /**
     * A line counts as a phone number once six digits appear in it after lowercasing, removing
     * 'tel:' and trimming; 'Tel: 555-1234' becomes '555-1234' with seven digits and is stored with
     * count 1. A line seen before only has its count raised and returns 0, so it goes on to
     * selectRest unless the mobile or e-mail check claims it.
     */
    private int selectPhoneNumber(String text, Map<String, Integer> phoneNumberCandidates) {

        text = text.toLowerCase().replaceAll("tel:", "").trim();

        if (phoneNumberCandidates.containsKey(text)) {
            phoneNumberCandidates.put(text, phoneNumberCandidates.get(text) + 1);
        } else {
            int digitCount = 0;
            for (char c : text.toCharArray()) {
                if (Character.isDigit(c)) {
                    digitCount++;
                }
                if (digitCount == 6) {
                    phoneNumberCandidates.put(text, 1);
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Same steps as selectPhoneNumber but removing 'mob:' and needing ten digits; '+1 555 123
     * 4567' has eleven and is stored, '555-1234' is not.
     */
    private int selectmobileNumber(String text, Map<String, Integer> mobileNumberCandidates) {

        text = text.toLowerCase().replaceAll("mob:", "").trim();

        if (mobileNumberCandidates.containsKey(text)) {
            mobileNumberCandidates.put(text, mobileNumberCandidates.get(text) + 1);
        } else {
            int digitCount = 0;
            for (char c : text.toCharArray()) {
                if (Character.isDigit(c)) {
                    digitCount++;
                }
                if (digitCount == 10) {
                    mobileNumberCandidates.put(text, 1);
                    return 1;
                }
            }
        }
        return 0;
    }

    private List<String> Getaddress(String text) {

        // Any line with a comma or space between two non-empty parts matches, with an optional
        // trailing five-digit number, and the whole line is taken; both '12 Main St, Springfield
        // 12345' and 'Jane Doe' are added.
        Pattern pattern = Pattern.compile("^(.+)[,\\s]+(.+?)\\s*(\\d{5})?$");
        Matcher matcher = pattern.matcher(text);


        // The pattern is anchored to the whole line, so find succeeds at most once per call.
        while (matcher.find()) {

            String addr = matcher.group();

            addressCandidates.add(addr);

        }
        return addressCandidates;

    }

    private int selectEmail(String text, Map<String, Integer> emailCandidates) {

        int i = text.indexOf("@");
        int j = text.lastIndexOf(".");

        if (i != -1 && j > i) {

            text = text.trim();

            if (emailCandidates.containsKey(text)) {
                emailCandidates.put(text, emailCandidates.get(text) + 1);
            } else {
                emailCandidates.put(text, 1);
            }
            return 1;

        }
        return 0;
    }


    /**
     * Returns the key with the highest count, or an empty string for an empty map; on a tie the
     * first key met in HashMap iteration order wins, and that order is unspecified.
     */
    private String getBestCandidate(Map<String, Integer> candidates) {
        int best = 0;
        String bestCandidate = "";

        for (Map.Entry<String, Integer> candidate : candidates.entrySet()) {
            if (candidate.getValue() > best) {
                best = candidate.getValue();
                bestCandidate = candidate.getKey();
            }
        }
        return bestCandidate;
    }


    /**
     * Checks the fields in a fixed order and stops at the first problem, showing one toast for it;
     * the address is never required. The mobile field must match the pattern field, while the
     * telephone field only needs to be non-empty.
     */
    private boolean isValidate() {
        boolean flag = true;
        mobileMatcher = Pattern.compile(pattern).matcher(binding.inputMobile.getText().toString().trim());

        if (binding.inputMobile.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Mobile Number Required" , Toast.LENGTH_LONG).show();
            flag=false;
        } else if (!mobileMatcher.find()) {
            Toast.makeText(getActivity(), "Enter Valid Mobile Number", Toast.LENGTH_LONG).show();
            flag = false;
        } else if (binding.inputName.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Name Required", Toast.LENGTH_LONG).show();
            flag = false;
        } else if (binding.inputJobTitle.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Job Title Required", Toast.LENGTH_LONG).show();
            flag = false;
        } else if (binding.inputCompany.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Company Name Required", Toast.LENGTH_LONG).show();
            flag = false;
        } else if (binding.inputTelephone.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "TelePhone Number Required", Toast.LENGTH_LONG).show();
            flag = false;
        } else if (binding.inputEmail.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Email Required", Toast.LENGTH_LONG).show();
            flag = false;
        } else if (!cmn.isEmailValid(binding.inputEmail.getText().toString())) {
            Toast.makeText(getActivity(), "Enter valid email", Toast.LENGTH_LONG).show();
            flag = false;
        } else if (binding.inputWebsite.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Website Required", Toast.LENGTH_LONG).show();
            flag = false;
        }

        return flag;
    }




    /**
     * Shows a blocking progress dialog, runs CallService off the main thread, then reports the
     * outcome from the status it left.
     */
    private class SaveAccomAssignAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mprogdialog;

        @Override
        protected String doInBackground(String... params) {
            try {
                CallService();
            } catch (Exception e) {

                Log.e("e.getMessage()", e.getMessage());

            }


            // The shared status field carries the result, since CallService returns nothing.
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mprogdialog != null) {
                mprogdialog.dismiss();
            }

            // Only the exact text 'true' counts as saved; an empty or any other status shows the
            // connection message.
            if (!"true".equals(result)) {
                Toast.makeText(context, "No Internet Connection! Please try again later.", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(context, "Data Save Successfully", Toast.LENGTH_SHORT).show();

            }

        }

        @Override
        protected void onPreExecute() {

            try {

                // onPreExecute runs inside execute, before setFragment replaces this screen; the
                // dialog can't be cancelled by the user and stays until onPostExecute dismisses
                // it.
                mprogdialog = ProgressDialog.show(getActivity(), "", "Please wait", true);
                mprogdialog.setCancelable(false);
            } catch (Exception e) {

                e.printStackTrace();
            }


        }
    }


}
