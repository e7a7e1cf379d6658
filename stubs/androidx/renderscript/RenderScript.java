// Stand-in for the RenderScript support library (androidx.renderscript), which no registry serves,
// written from the app's calls. So far the app only holds a RenderScript reference (SdkHelper);
// the editor's export operations add the members they call.
package androidx.renderscript;

public class RenderScript {
}
