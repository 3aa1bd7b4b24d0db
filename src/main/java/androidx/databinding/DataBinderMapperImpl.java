/*
 * Registers the app's own mapper in the constructor, so every binding lookup that reaches this
 * merged mapper also searches it.
 */
package androidx.databinding;

/**
 * The app's merged mapper, generated per app by the data-binding compiler; DataBindingUtil loads it
 * by this name. It hands on to the app's mapper, which names the mappers of the libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new de.quadato.smokerapp.DataBinderMapperImpl());
    }
}
