// Stand-in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler generates for an
// app and the served databinding-runtime 9.0.0 lacks, although its DataBindingUtil creates one: the root
// mapper, here the app's mapper com.jaldera.tagent.DataBinderMapperImpl (with the mappers it names itself),
// found by name the first time a layout or variable id is looked up.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.jaldera.tagent");
  }
}
