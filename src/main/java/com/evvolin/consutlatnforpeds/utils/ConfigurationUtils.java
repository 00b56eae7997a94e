package com.evvolin.consutlatnforpeds.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

/**
 * The purpose of this class is to do all the configuration checks needed to
 * determine what the build environment of the app is running in, in this first
 * implementation the class returns the debug state of the app.
 * 
 */
public class ConfigurationUtils
{
	private static final X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");
	/**
	 * Null means not computed yet. The first call stores the result, and later calls return it
	 * without touching the package manager.
	 */
	private static Boolean _isDevelopmentBuild = null;
	
	/**
	 * Fetches the app signatures from the package manager, builds a X.509 certificate
	 * from each signature, and checks if the subject x500Principal
	 * is "CN=Android Debug,O=Android,C=US" OR if the signature has a debug hash code.  
	 * 
	 * @param app context used to look up the package
	 * @return true if the the application is a debug build, otherwise false
	 */
	public static boolean isDevelopmentBuild(Context app) 
	{
		if(_isDevelopmentBuild == null)
		{
			try 
			{
				PackageManager packageManager = app.getPackageManager();
				
				PackageInfo packInfo = packageManager.getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES);
				Signature[] signatures = packInfo.signatures;
				
				// Having no signatures at all counts as a development build.
				if (signatures == null || signatures.length == 0) {
					_isDevelopmentBuild = true;
					return _isDevelopmentBuild;
				}
				
				// Signatures are checked in order, and the first match returns true.
				for (Signature signature : signatures) 
				{
					//Just want to make sure that the generated debug signature is found.
					if(signature.hashCode() == 348984625) {
						_isDevelopmentBuild = true;
						return _isDevelopmentBuild;
					}

					// A signature that does not parse as an X.509 certificate is skipped, and the
					// loop moves on to the next one.
					try 
					{
						X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
								.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
						
						if(cert.getSubjectX500Principal().equals(DEBUG_DN)) {
							_isDevelopmentBuild = true;
							return _isDevelopmentBuild;
						}
					} catch (CertificateException e)
					{
						//Do nothing, only interested in success above.
					}
				}
				
				_isDevelopmentBuild = false;
				return _isDevelopmentBuild;
			} catch (PackageManager.NameNotFoundException e) 
			{
				// A missing package counts as not a development build, and it is cached like any
				// other result.
				_isDevelopmentBuild = false;
				return _isDevelopmentBuild;
			}
		}
		
		//Return cached result so this method is not performance heavy.
		return _isDevelopmentBuild;
	}
}
