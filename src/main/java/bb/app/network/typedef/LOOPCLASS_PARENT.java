package bb.app.network.typedef;

/**
 * Base of the packets' loop entry classes. Tools.packetToClass reads each loop entry into the
 * one LOOPDATA object, then keeps a clone of it.
 */
public class LOOPCLASS_PARENT implements Cloneable {

	/**
	 * Implementing Cloneable here lets every loop entry subclass be copied through super.clone().
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen while this class implements Cloneable; it only wraps the checked
			// exception.
			throw new AssertionError(e);
		}
	}
}
