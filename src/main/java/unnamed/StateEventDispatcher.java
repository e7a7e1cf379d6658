package unnamed;

import app.chat.handlers.ChatViewModel;

/**
 * $this must be a ChatViewModel. Ids 0, 1 and 2 pass the pair unchanged to searchResultLiveData,
 * fileDownloadLiveData and fileDownloadStatusLiveData.
 */
public final class StateEventDispatcher extends t2.t.c.j implements t2.t.b.b {
  public final int $id;
  public final Object $this;

  public StateEventDispatcher(int paramInt, Object paramObject) {
    super(1);
    $id = paramInt;
    $this = paramObject;
  }

  @Override
  public final Object b(Object paramg) {
    int i = $id;
    if (i != 0) {
      if (i != 1) {
        if (i != 2)
          throw null;
        t2.g localPair = (t2.g)paramg;
        ((ChatViewModel)$this).fileDownloadStatusLiveData.b(localPair);
        return t2.n.a;
      }
      t2.g localPair = (t2.g)paramg;
      ((ChatViewModel)$this).fileDownloadLiveData.b(localPair);
      return t2.n.a;
    }
    t2.g localPair = (t2.g)paramg;
    ((ChatViewModel)$this).searchResultLiveData.b(localPair);
    return t2.n.a;
  }
}
