/*
 * Creates a NorroTia record from the given parameters and returns the repository's result as an
 * Observable. getUseCaseObservable maps Params onto a fresh NorroTia through toNorroTia and hands
 * it to NorroTiaRepository.create. No validation is done here, so null or empty strings in Params
 * reach the repository as they are.
 */
package works.jubilee.timetree.domain;

import io.reactivex.Observable;

import javax.inject.Inject;

import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;

/**
 * 公式カレンダーを作成して、
 * カレンダーID を返す。
 * <p>
 */

public class CreateNorroTia extends UseCase<Long, CreateNorroTia.Params> {
    /**
     * Repository インスタンス
     */
    private final NorroTiaRepository norroTiaRepository;

    /**
     * The constructor is package-private, so code outside the package gets instances through
     * Dagger or the factory's newCreateNorroTia.
     */
    @Inject
    CreateNorroTia(NorroTiaRepository norroTiaRepository) {
        this.norroTiaRepository = norroTiaRepository;
    }

    @Override
    public Observable<Long> getUseCaseObservable(Params params) {
        // Maps the params to a new NorroTia and emits the Long from the repository's create,
        // which this use case presents as the calendar ID.
        return norroTiaRepository.create(toNorroTia(params)).toObservable();
    }

    /**
     * Builds a new object on every call and copies Params values into their matching setters;
     * cover and icon take the image paths, and color takes the int value.
     */
    private NorroTia toNorroTia(Params params) {
        NorroTia norroTia = new NorroTia();

        norroTia.setAliasCode(params.aliasCode);
        norroTia.setName(params.name);
        norroTia.setOverview(params.overview);
        norroTia.setContactEmail(params.email);
        norroTia.setColor(params.color);
        norroTia.setCover(params.coverImagePath);
        norroTia.setIcon(params.iconImagePath);
        norroTia.setContactEmail(params.contactEmail);
        norroTia.setFacebook(params.facebook);
        norroTia.setTwitter(params.twitter);
        norroTia.setInstagram(params.instagram);
        norroTia.setWeb(params.web);

        return norroTia;
    }


    /**
     * The fields are package-private and are read by toNorroTia. The constructor takes the values
     * in field order with color last, so swapping two of the eleven String arguments still
     * compiles without error.
     */
    public static final class Params {
        final String name;
        final String aliasCode;
        final String overview;
        final String email;
        final String coverImagePath;
        final String iconImagePath;
        final String contactEmail;
        final String facebook;
        final String twitter;
        final String instagram;
        final String web;
        final int color;

        public Params(String name, String aliasCode, String overview, String email, String coverImagePath, String iconImagePath, String contactEmail, String facebook, String twitter, String instagram, String web, int color) {
            this.name = name;
            this.aliasCode = aliasCode;
            this.overview = overview;
            this.email = email;
            this.coverImagePath = coverImagePath;
            this.iconImagePath = iconImagePath;
            this.contactEmail = contactEmail;
            this.facebook = facebook;
            this.twitter = twitter;
            this.instagram = instagram;
            this.web = web;
            this.color = color;
        }
    }
}
