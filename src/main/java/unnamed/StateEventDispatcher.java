/*
 * Relays file-transfer status pairs into the LiveData of a ChatViewModel, with $id choosing the
 * target stream. setValue is called directly, so this callback has to run on the main thread. An
 * argument that is not a Pair throws ClassCastException, and ids outside 0 to 2 throw
 * NullPointerException.
 */
package unnamed;

import app.chat.handlers.ChatViewModel;

/**
 * $this must be a ChatViewModel. Ids 0, 1 and 2 pass the pair unchanged to fileSendStatusLiveData,
 * fileDownloadLiveData and fileUploadStatusLiveData.
 */
public final class StateEventDispatcher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public final int $id;
  public final Object $this;

  public StateEventDispatcher(int paramInt, Object paramObject) {
    super(1);
    $id = paramInt;
    $this = paramObject;
  }

  @Override
  public final Object invoke(Object paramg) {
    int i = $id;
    if (i != 0) {
      if (i != 1) {
        if (i != 2)
          throw null;
        // The pair is forwarded as received, with no check on its contents.
        kotlin.Pair localPair = (kotlin.Pair)paramg;
        ((ChatViewModel)$this).fileUploadStatusLiveData.setValue(localPair);
        return kotlin.Unit.INSTANCE;
      }
      kotlin.Pair localPair = (kotlin.Pair)paramg;
      ((ChatViewModel)$this).fileDownloadLiveData.setValue(localPair);
      return kotlin.Unit.INSTANCE;
    }
    kotlin.Pair localPair = (kotlin.Pair)paramg;
    ((ChatViewModel)$this).fileSendStatusLiveData.setValue(localPair);
    return kotlin.Unit.INSTANCE;
  }
}
