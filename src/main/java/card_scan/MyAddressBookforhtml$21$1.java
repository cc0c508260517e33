/*
 * Runnable that polls the stored location on locationGetHandler until one is available, then acts
 * on it. It parses the LATI and LOGI entries of the CHE preferences, and reposts itself every 200
 * ms while both values read 0.0. Once both are non-zero, it resolves an address with
 * getCompleteAddressString. If no address comes back, it builds a geocode URL and calls datapost;
 * otherwise it starts a new InsertShareDetailsMethod.
 */
package card_scan;

import android.content.SharedPreferences;

class MyAddressBookforhtml$21$1 implements Runnable {
    final MyAddressBookforhtml$21 callback;

    MyAddressBookforhtml$21$1(MyAddressBookforhtml$21 myAddressBookforhtml$21) {
        this.callback = myAddressBookforhtml$21;
    }

    @Override
    public void run() {
        SharedPreferences sh = this.callback.addressBook.getActivity().getSharedPreferences("CHE", android.content.Context.MODE_PRIVATE);
        // An empty stored string is replaced with "0", because Double.parseDouble rejects an empty
        // string. An unset location therefore reads as 0.0.
        this.callback.addressBook.latitude = Double.parseDouble(sh.getString("LATI", "").isEmpty() ? "0" : sh.getString("LATI", ""));
        this.callback.addressBook.longitude = Double.parseDouble(sh.getString("LOGI", "").isEmpty() ? "0" : sh.getString("LOGI", ""));
        MyAddressBookforhtml fragment = this.callback.addressBook;
        fragment.lat_show = String.valueOf(fragment.latitude);
        MyAddressBookforhtml fragment2 = this.callback.addressBook;
        fragment2.lng_show = String.valueOf(fragment2.longitude);
        if (this.callback.addressBook.lat_show.equals("0.0") && this.callback.addressBook.lng_show.equals("0.0")) {
            // no stored location yet, check again shortly
            this.callback.addressBook.locationGetHandler.postDelayed(this, 200);
        } else {
            // Both coordinates must be non-zero to continue. If exactly one of them is 0.0, the
            // run ends without reposting, so polling stops.
            if (!this.callback.addressBook.lat_show.equals("0.0")) {
                if (!this.callback.addressBook.lng_show.equals("0.0")) {
                    MyAddressBookforhtml fragment3 = this.callback.addressBook;
                    fragment3.address = fragment3.getCompleteAddressString(Double.parseDouble(this.callback.addressBook.lat_show), Double.parseDouble(this.callback.addressBook.lng_show));
                    if (this.callback.addressBook.address == null || this.callback.addressBook.address.isEmpty()) {
                        MyAddressBookforhtml fragment4 = this.callback.addressBook;
                        // The URL joins the domain from cmn.getDomain with lat_show and lng_show.
                        // For example, latitude 12.5 and longitude 77.25 give latlng=12.5,77.25.
                        fragment4.URL = this.callback.addressBook.cmn.getDomain(this.callback.addressBook.getActivity()) + "maps/api/geocode/json?latlng=" + this.callback.addressBook.lat_show + "," + this.callback.addressBook.lng_show + "&key=YOUR_API_KEY";
                        this.callback.addressBook.datapost();
                        return;
                    }
                    MyAddressBookforhtml fragment5 = this.callback.addressBook;
                    fragment5.InsertShareDetailsMethod = fragment5.new InsertShareDetailsMethod();
                    this.callback.addressBook.InsertShareDetailsMethod.execute(new String[0]);
                }
            }
        }
    }
}
