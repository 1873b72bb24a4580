package androidx.databinding;

/**
 * The data binding component that the binding classes take (the data binding compiler makes it
 * from the app's binding adapters). The app's adapters are all static, so it has no getters.
 */
public interface DataBindingComponent {
}
