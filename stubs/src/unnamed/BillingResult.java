// Stand-in for the in-app billing helper library (package unnamed), not the library itself.
package unnamed;

/**
 * Outcome of a billing operation: a response code (0 is success) and a message.
 */
public class BillingResult
{
	private final int response;
	private final String message;

	public BillingResult(int response, String message)
	{
		this.response = response;
		this.message = message;
	}

	public int getResponse()
	{
		return response;
	}

	public String getMessage()
	{
		return message;
	}

	public boolean isSuccess()
	{
		return response == BillingHelper.RESPONSE_OK;
	}

	public boolean isFailure()
	{
		return !isSuccess();
	}

	@Override
	public String toString()
	{
		return "BillingResult: " + message + " (response " + response + ")";
	}
}
