package Utility;

public class Version {

    // the licence check: no registration exists in this code and the vendor's licence server is not here,
    // so every copy is the demo version
    public boolean isDemo() {
        // Constant true: every caller gets the demo answer whatever is stored.
        return true;
    }
}
