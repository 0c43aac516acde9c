package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads: it joins the mapper of each package that holds
 * binding classes.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ralnerel.chat.DataBinderMapperImpl());
    addMapper(new com.evlevel.za.databinding.DataBinderMapperImpl());
  }
}
