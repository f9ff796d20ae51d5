// Stand-in for the in-app billing helper library (package unnamed), not the library itself.
package unnamed;

/**
 * A completed purchase; the stand-in never makes one, since every purchase answers unpaid.
 */
public class Purchase
{
	private String sku;

	public String getSku()
	{
		return sku;
	}
}
