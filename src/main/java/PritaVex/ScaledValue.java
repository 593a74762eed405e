package PritaVex;

public class ScaledValue extends Evaluator implements Value {
	private int scale;
	
	public ScaledValue(Object value) {
		// Defaults to scale -99 and a non-null value.
		this(value, -99, false);
	}
	
	public ScaledValue(Object value, int scale, boolean isNull) {
		super(value, isNull);
		this.scale = scale;
	}

	@Override
	public int getScale() {
		return scale;
	}

	protected ScaledValue copy(int scale, boolean isNull) {
		// Only a non-null instance can be copied; the copy takes the given scale and null flag.
		Checks.isTrue(!isNull(), "When copied, the value must be not null");
		
		return new ScaledValue(getValue(), scale, isNull);
	}
}
