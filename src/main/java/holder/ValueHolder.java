/*
 * Pairs one value with a boolean flag that defaults to false; both fields are public and can be
 * written directly.
 */
package holder;

/**
 * Simple value holder.
 */
public class ValueHolder<T> {
	public T value;
	public boolean flag;
	
	public ValueHolder(T value) {
		this(value, false);
	}
	
	public T getValue() {
		return value;
	}
	
	public boolean getFlag() {
		return flag;
	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public ValueHolder(T value, boolean flag) {
		this.value = value;
		this.flag = flag;
	}
}
