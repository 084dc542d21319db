// Stand-in for the host program, which is not to be had: downloads orders by their ids (no plug-in here has one).
package com.selsavio.importing;

public abstract class DownloadGivenOrdersTask extends DownloadOrdersTask {
}
