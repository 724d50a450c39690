package androidx.databinding;

/**
 * Ids of the variables that the data-binding layouts declare, in name order after _all, as the
 * data-binding compiler numbers them. setVariable compares against these.
 */
public class BR {
  public static final int _all = 0;

  public static final int attachmentModel = 1;

  public static final int clickHandler = 2;

  public static final int detailModel = 3;

  public static final int extension = 4;

  public static final int hint = 5;

  public static final int item = 6;

  public static final int label = 7;

  public static final int lifecycleOwner = 8;

  public static final int model = 9;

  public static final int section = 10;

  public static final int viewModel = 11;
}
