/*
 * Callback taking a message id, which it hands to commitSeek on the AudioPlayer held as $this. Ids
 * 0 and 1 run the same steps. A null id is rejected with a NullPointerException, and any other $id
 * throws.
 */
package unnamed;

import app.audio.AudioPlayer;

public final class MessageIdHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public final int $id;
  public final Object $this;

  public MessageIdHandler(int paramInt, Object paramObject) {
    super(1);
    $id = paramInt;
    $this = paramObject;
  }

  @Override
  public final Object invoke(Object paramString) {
    int i = $id;
    if (i != 0) {
      if (i != 1)
        throw null;
      // The argument arrives untyped and is cast to String; a non-String value throws
      // ClassCastException.
      String str = (String)paramString;
      if (str == null) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"messageId");
        throw null;
      }
      ((AudioPlayer)$this).commitSeek(str);
      return kotlin.Unit.INSTANCE;
    }
    String str = (String)paramString;
    if (str == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"messageId");
      throw null;
    }
    ((AudioPlayer)$this).commitSeek(str);
    return kotlin.Unit.INSTANCE;
  }
}
