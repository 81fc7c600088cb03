package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel under the name the view model extends.
 */
public abstract class qz2 extends ViewModel {
}
