package mediation.adapters;

public final class OfferWallManagerFactory extends t8.m_2 implements s8.a_2 {
	public static final OfferWallManagerFactory INSTANCE = new OfferWallManagerFactory();

	public OfferWallManagerFactory() {
		super(0);
	}

	@Override
	public final Object invoke() {
		// Each call makes a new OfferWallManager.
		return new OfferWallManager();
	}
}
