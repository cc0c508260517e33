/*
 * Selection listener that copies the text of the chosen sharing type into the owning
 * MyAddressBookforhtml's TypeSharing field each time the spinner selection changes.
 */
package card_scan;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class MyAddressBookforhtml$1 implements AdapterView.OnItemSelectedListener {
    final  MyAddressBookforhtml addressBook;
    final  Spinner typeOfSharing;

    MyAddressBookforhtml$1(MyAddressBookforhtml myAddressBookforhtml, Spinner spinner) {
        this.addressBook = myAddressBookforhtml;
        this.typeOfSharing = spinner;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Reads the spinner captured at construction rather than adapterView, and ignores position
        // and id, so the value comes from that spinner's current item.
        this.addressBook.TypeSharing = this.typeOfSharing.getSelectedItem().toString();
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
