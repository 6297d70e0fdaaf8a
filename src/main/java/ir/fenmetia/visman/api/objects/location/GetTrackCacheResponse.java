/*
 * Result subtype carrying a list of TrackCache entries in trackCaches.
 */
package ir.fenmetia.visman.api.objects.location;

import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.model.TrackCache;

import java.util.List;

public class GetTrackCacheResponse extends Result {
    public List<TrackCache> trackCaches;
}
