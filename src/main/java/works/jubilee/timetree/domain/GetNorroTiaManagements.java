/*
 * Loads, for one norroTia, the norroTia itself, its manager entries and the given user's push
 * setting. Three repository sources are zipped, and combineData packs one value from each into a
 * Data object. zip pairs the n-th emission of every source, so the output emits at most as often
 * as the source with the fewest emissions. It ends with no value if any source completes empty.
 */
package works.jubilee.timetree.domain;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.db.NorroTiaManager;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publiccalendarmanager.NorroTiaManagerRepository;

public class GetNorroTiaManagements extends UseCase<GetNorroTiaManagements.Data, GetNorroTiaManagements.Params> {

    private final NorroTiaRepository norroTiaRepository;
    private final NorroTiaManagerRepository norroTiaManagerRepository;

    @Inject
    public GetNorroTiaManagements(NorroTiaRepository norroTiaRepository,
                                        NorroTiaManagerRepository norroTiaManagerRepository) {
        this.norroTiaRepository = norroTiaRepository;
        this.norroTiaManagerRepository = norroTiaManagerRepository;
    }

    @Override
    public Observable<Data> getUseCaseObservable(Params params) {
        return Observable.zip(observeCalendar(params.norroTiaId), observeMembers(params.norroTiaId), observeManager(params.norroTiaId, params.userId),
                (norroTia, members, norroTiaManager) -> combineData(norroTia, members, norroTiaManager));
    }

    private static Data combineData(NorroTia norroTia, List<NorroTiaManager> members, NorroTiaManager manager) throws Exception {
        Data data = new Data();
        data.norroTia = norroTia;
        data.members = members;
        // A null push flag counts as enabled, so push reads as on until a false is stored.
        data.pushEnabled = manager.getPush() == null ? true : manager.getPush();
        return data;
    }

    private Observable<NorroTia> observeCalendar(long norroTiaId) {
        // This source may emit more than once. Each further emission needs a matching emission
        // from the other two sources before another Data is produced.
        return norroTiaRepository.observable(norroTiaId);
    }

    private Observable<List<NorroTiaManager>> observeMembers(long norroTiaId) {
        return norroTiaManagerRepository.loadByCalendarId(norroTiaId).toObservable();
    }

    /**
     * The manager row for the given user in this norroTia supplies only the push flag.
     */
    private Observable<NorroTiaManager> observeManager(long norroTiaId, long userId) {
        return norroTiaManagerRepository.load(norroTiaId, userId).toObservable();
    }

    public static class Params {
        final long norroTiaId;
        final long userId;

        public Params(long norroTiaId, long userId) {
            this.norroTiaId = norroTiaId;
            this.userId = userId;
        }
    }

    /**
     * Mutable result holder filled by combineData. members is the list loaded for the norroTia id.
     */
    public static class Data {
        public NorroTia norroTia;
        public List<NorroTiaManager> members;
        public boolean pushEnabled;
    }
}
