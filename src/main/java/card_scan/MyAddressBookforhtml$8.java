/*
 * Selection listener that keeps Select and Final on the owning MyAddressBookforhtml set from the
 * selected item's text.
 */
package card_scan;

import android.view.View;
import android.widget.AdapterView;

class MyAddressBookforhtml$8 implements AdapterView.OnItemSelectedListener {
    final  MyAddressBookforhtml addressBook;

    MyAddressBookforhtml$8(MyAddressBookforhtml myAddressBookforhtml) {
        this.addressBook = myAddressBookforhtml;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long arg3) {
        this.addressBook.Select = adapterView.getItemAtPosition(position).toString();
        // Final is Select with each space turned into %20, so "x y" is stored as "x%20y".
        this.addressBook.Final = this.addressBook.Select.replaceAll(" ", "%20");
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
