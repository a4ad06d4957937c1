// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package ads;

public interface AdContentCallback {
    void onDismissed();

    void onShowFailed(ShowFailure failure);

    void onShown();
}
