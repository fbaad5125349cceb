/*
 * Abstract base for tasks that adds nothing to BaseComponent.
 */
package app.util2;

import app.util.BaseComponent;

public abstract class BaseTask extends BaseComponent {

}
