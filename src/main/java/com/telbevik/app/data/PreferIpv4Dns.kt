package com.telbevik.app.data

import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException

import okhttp3.Dns

/**
 * DNS that retries a failed lookup once and puts IPv4 addresses first,
 * keeping the remaining addresses after them.
 */
object PreferIpv4Dns : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        val all = try {
            Dns.SYSTEM.lookup(hostname)
        } catch (e: UnknownHostException) {
            // First lookup failed: wait briefly and retry once before
            // letting the error propagate.
            try {
                Thread.sleep(250)
            } catch (e1: InterruptedException) {
                // Restores the interrupt flag so callers can still see it; the retry below runs
                // anyway.
                Thread.currentThread().interrupt()
            }
            Dns.SYSTEM.lookup(hostname)
        }
        // With zero or one address, or with no IPv4 address, the original order is returned.
        if (all.size <= 1) return all
        val v4 = all.filterIsInstance<Inet4Address>()
        if (v4.isEmpty()) return all
        val rest = all.filterNot { it is Inet4Address }
        // Relative order is kept within each group, e.g. [v6a, v4a, v6b, v4b] becomes [v4a, v4b,
        // v6a, v6b].
        return v4 + rest
    }
}
