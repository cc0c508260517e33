/*
 * Selection listener that copies a customer's name and code into the owning MyAddressBookforhtml's
 * Name and CODE fields. namescanningMappingModels takes priority, and suspectNameMyaddressbooks is
 * read only when that list is empty.
 */
package card_scan;

import android.view.View;
import android.widget.AdapterView;

class MyAddressBookforhtml$12 implements AdapterView.OnItemSelectedListener {
    final  MyAddressBookforhtml addressBook;

    MyAddressBookforhtml$12(MyAddressBookforhtml myAddressBookforhtml) {
        this.addressBook = myAddressBookforhtml;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes whichever list is used, so the spinner items must follow that list's
        // order. If both lists are empty, Name and CODE keep their previous values.
        if (!this.addressBook.namescanningMappingModels.isEmpty()) {
            this.addressBook.Name = this.addressBook.namescanningMappingModels.get(position).getCps_name();
            this.addressBook.CODE = this.addressBook.namescanningMappingModels.get(position).getCps_code();
            return;
        }
        if (!this.addressBook.suspectNameMyaddressbooks.isEmpty()) {
            this.addressBook.CODE = this.addressBook.suspectNameMyaddressbooks.get(position).getCode();
            this.addressBook.Name = this.addressBook.suspectNameMyaddressbooks.get(position).getName();
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
