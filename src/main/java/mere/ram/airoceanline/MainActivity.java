/*
 * Provides the app's Android entry activity, with all behavior inherited from Capacitor's
 * BridgeActivity.
 */
package mere.ram.airoceanline;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
