/*
 * Click handler that moves from one dialog to another on the owning MyAddressBookforhtml. Both
 * dialogs must already exist.
 */
package card_scan;

import android.view.View;

class MyAddressBookforhtml$11 implements View.OnClickListener {
    final  MyAddressBookforhtml addressBook;

    MyAddressBookforhtml$11(MyAddressBookforhtml myAddressBookforhtml) {
        this.addressBook = myAddressBookforhtml;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The order matters: SetCustomerCodedialog is closed first, and then SelectCustomerdialog
        // is shown.
        this.addressBook.SetCustomerCodedialog.dismiss();
        this.addressBook.SelectCustomerdialog.show();
    }
}
