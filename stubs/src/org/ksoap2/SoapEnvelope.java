// Stand-in for ksoap2-android (org.ksoap2), not the library itself.
package org.ksoap2;

/**
 * A SOAP envelope: bodyOut is what a call sends, bodyIn what it got back.
 */
public class SoapEnvelope
{
	public static final int VER11 = 110;

	public final int version;
	public Object bodyIn;
	public Object bodyOut;

	public SoapEnvelope(int version)
	{
		this.version = version;
	}
}
