// Stand-in for the support library class that InterstitialHelperBase names under its shrunk name
// c: only the field's type, since no member of it is called.
package android.support.v4.content;

public class c {
}
