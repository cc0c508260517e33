/*
 * Click handler that changes no state and only shows a short Toast in the owning
 * MyAddressBookforhtml's activity.
 */
package card_scan;

import android.view.View;
import android.widget.Toast;

class MyAddressBookforhtml$15 implements View.OnClickListener {
    final  MyAddressBookforhtml addressBook;

    MyAddressBookforhtml$15(MyAddressBookforhtml myAddressBookforhtml) {
        this.addressBook = myAddressBookforhtml;
    }

    /**
     * getActivity() supplies the Toast context, so the owner must be attached when the click
     * arrives.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The click does nothing but show this message.
        Toast.makeText(this.addressBook.getActivity(), "Under Maintenance", Toast.LENGTH_SHORT).show();
    }
}
