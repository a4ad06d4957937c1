// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package request;

import client.RequestParcel;

/** Gives the request parcel of a load. */
public class SignalsSource {
    private final RequestParcel parcel;

    public SignalsSource(RequestParcel parcel) {
        this.parcel = parcel;
    }

    public RequestParcel getParcel() {
        return parcel;
    }
}
