/*
 * Covers the card templates bundled with the app rather than the server's banner sets. From the
 * card home, Card Templates leads to a product pick, a colour pick and a theme dialog. The theme
 * chosen opens either a bundled HTML card page, which is filled with the profile, shared and saved
 * as a picture, or the user's own card link. The last test picks banners by name in
 * SetFileTempPopup and checks the stored default template, including a set whose name holds a
 * space.
 */
package com.caltetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import Adapter.ChooseProductAdpater;
import card_scan.CardHome;
import card_scan.ChoosethemetypeFragment;

/** The card templates kept in the app (Choose_Template → product → colour → card page) and banners picked by name. */
public class CardTemplateTest extends CardHome {

    /** the card home's "Card Templates", then the template's image */
    private void openTemplate() {
        // Card Templates replaces the home with Choose_Template, whose tiles are read from the
        // shown fragment.
        click(home("E1001", "pass1001").requireView(), R.id.makemytemplatebtn);
        RecyclerView tiles = shown(main).requireView().findViewById(R.id.choose_html_recyclerview);
        // One template tile is expected before its image is tapped.
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 1);
        // The tap starts ChooseProductActivity and also leaves the theme dialog that theme later
        // finds.
        item(tiles, 0).findViewById(R.id.imageview1).performClick();
    }

    /** the template's theme dialog: a theme ticked and submitted */
    private static void theme(int id) {
        // The theme dialog is found by its radio group.
        Dialog themes = dialogWith(R.id.radiogroup);
        // The radio button is clicked so the theme is ticked before submit reads it.
        themes.findViewById(id).performClick();
        click(content(themes), R.id.btn_submit);
    }

    @Test
    public void templateProductColourAndCardPage() throws Exception {
        openTemplate();
        assertTrue(shown(main) instanceof Choose_Template);
        ChooseProductActivity products = next(main, ChooseProductActivity.class);
        // Row 1 is the CKD product, and picking it asks for confirmation.
        item(products.findViewById(R.id.recyclerViewpchooseprduct), 1).performClick();
        ((androidx.appcompat.app.AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the confirm button posted before the product and colour screen are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The picked product is held in the adapter's static Product field.
        assertEquals("CKD", ChooseProductAdpater.Product);
        ChooseThemecolor colours = next(products, ChooseThemecolor.class);
        ListView list = colours.getListView();
        // performItemClick needs the row's view, built here from the adapter for position 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(colours).getResultCode());
        assertEquals("#2196F3", shadowOf(colours).getResultIntent().getStringExtra("colorcode"));
        // The colour screen returns #2196F3 as its result and finishes, handing control back to
        // the template's theme dialog.
        assertTrue(colours.isFinishing());
        // back on the template, its theme dialog: the second card page
        theme(R.id.theme3);
        HtmlShowActivity page = next(main, HtmlShowActivity.class);
        WebView web = page.findViewById(R.id.web);
        // The card page is loaded from the app's assets, not from the server.
        assertEquals("file:///android_asset/card2.html", web.copyBackForwardList().getCurrentItem().getUrl());
        try (InputStream in = page.getAssets().open("card2.html")) {
            // The asset defines valueData, which the activity then calls through a javascript:
            // URL.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("function valueData(text)"));
        }
        // once the page has loaded, the profile goes into it
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:valueData("));
        String filled = shadowOf(web).getLastLoadedUrl();
        // The call's argument holds the employee's name and company.
        assertTrue(filled.contains("Ravi Kumar") && filled.contains("Caltetec Ltd"));

        // Share hands the page's picture on; Save stores it for the employee
        page.findViewById(R.id.share).performClick();
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream names a file that is not empty, showing the page's picture was
        // written.
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        page.findViewById(R.id.save).performClick();
        // Save finishes the activity once the server has stored the picture.
        waitFor(page::isFinishing);
        assertEquals("Data Save Successfully", ShadowToast.getTextOfLatestToast());
        List<JsonObject> saved = server.db.rows("cardPageImages", i -> true);
        assertEquals(1, saved.size());
        assertEquals("E1001", saved.get(0).get("emp_code").getAsString());
        // The image is stored as base64 with MIME line breaks, hence the MIME decoder.
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(saved.get(0).get("image").getAsString())));
        // The picture matches the web view's width and height.
        assertEquals(web.getWidth(), picture.getWidth());
        assertEquals(web.getHeight(), picture.getHeight());
    }

    @Test
    public void theDefaultThemeShowsTheUsersCard() {
        openTemplate();
        // Discards the product activity the tile started, since this test goes straight to the
        // theme dialog.
        shadowOf(main).getNextStartedActivity();
        // The default theme shows the user's own card: WebTestActivity loads exactly the home
        // link.
        theme(R.id.defaluttheme1);
        WebTestActivity card = next(main, WebTestActivity.class);
        assertEquals(link(), shadowOf((WebView) card.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void bannersPickedByNameSaveTheThemeToo() {
        View sets = sets(1);
        // no set picked: the set is asked for
        pick(sets.findViewById(R.id.selectsetspiner), 4, 0);
        // Set File Template refuses a missing set the same way Get Themes does.
        click(sets, R.id.setfiletemp);
        assertEquals("Set required", ShadowToast.getTextOfLatestToast());
        // Position 3 is the customised set, which lists six banner names.
        pick(sets.findViewById(R.id.selectsetspiner), 4, 3);
        click(sets, R.id.setfiletemp);
        SetFileTempPopup popup = next(main, SetFileTempPopup.class);
        LinearLayout names = popup.findViewById(R.id.list_addressbook);
        // Names are added as rows of a LinearLayout, so the child count is the number of banners.
        waitFor(() -> names.getChildCount() == 6);
        popup.findViewById(R.id.defaultsavetempalte).performClick();
        assertEquals("Please Select File Name", ShadowToast.getTextOfLatestToast());
        // Each row's first child is its tick; four are ticked, in the order 4, 0, 2, 1.
        for (int i : new int[]{4, 0, 2, 1}) ((LinearLayout) names.getChildAt(i)).getChildAt(0).performClick();
        popup.findViewById(R.id.defaultsavetempalte).performClick();
        assertEquals("Default Template Saved Successfully", alert());
        // The new template is the second row of the table.
        JsonObject saved = server.db.rows("defaultTemplates", t -> true).get(1);
        assertEquals("E1001 Ocean CUSTOMIZES_SET Blue kitchen2.png kitchen1.png fire1.png system1.png", String.join(" ",
                saved.get("EmpCode").getAsString(), saved.get("Theme").getAsString(), saved.get("SetName").getAsString(),
                saved.get("COLORNAME").getAsString(), saved.get("FileName1").getAsString(), saved.get("FileName2").getAsString(),
                saved.get("FileName3").getAsString(), saved.get("FileName4").getAsString()));
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the alert rebuilds MainActivity on the theme chooser.
        assertTrue(shown(next(popup, MainActivity.class)) instanceof ChoosethemetypeFragment);
        // a set whose name has a space finds its banners too
        JsonObject fire = new JsonObject();
        fire.addProperty("SetName", "FIRE SET");
        fire.addProperty("FileName1", "fire1.png");
        // Adds a FIRE SET row with one banner to the stub's table.
        server.db.insert("cardSets", fire);
        // The popup is built directly with the extras it reads: set, theme and colour names.
        LinearLayout fireNames = Robolectric.buildActivity(SetFileTempPopup.class, new Intent(app, SetFileTempPopup.class).putExtra("SetName", "FIRE SET")
                .putExtra("THEMENAME", "Ocean").putExtra("COLORNAME", "Blue")).setup().get().findViewById(R.id.list_addressbook);
        // A single name row shows the set name with its space reached the server's lookup intact.
        waitFor(() -> fireNames.getChildCount() == 1);
    }
}
